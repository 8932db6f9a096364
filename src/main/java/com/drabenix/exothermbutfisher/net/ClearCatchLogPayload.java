/*
 * Defines a network payload with no data, used as a bare signal identified only by its channel
 * type.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ClearCatchLogPayload() implements CustomPacketPayload {
    public static final ClearCatchLogPayload INSTANCE = new ClearCatchLogPayload();
    public static final Type<ClearCatchLogPayload> TYPE = new Type<>(ExothermFisher.id("clear_catch_log"));

    /**
     * Writes no bytes, and decoding returns the shared INSTANCE, so the packet body is empty.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClearCatchLogPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
