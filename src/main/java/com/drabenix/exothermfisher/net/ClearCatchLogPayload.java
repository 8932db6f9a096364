package com.drabenix.exothermfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Request to clear the catch log.
 */
public record ClearCatchLogPayload() implements CustomPacketPayload {
    /**
     * The unit codec decodes to this exact object, so every received clear request is the same
     * instance.
     */
    public static final ClearCatchLogPayload INSTANCE = new ClearCatchLogPayload();
    public static final Type<ClearCatchLogPayload> TYPE = new Type<>(ExothermFisher.id("clear_catch_log"));
    // unit codec = no wire bytes; the type identifier itself is the message.
    public static final StreamCodec<RegistryFriendlyByteBuf, ClearCatchLogPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    /**
     * Returns TYPE, whose id is what routes this payload.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
