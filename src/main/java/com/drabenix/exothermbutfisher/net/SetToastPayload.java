/*
 * Defines a network payload holding a single enabled flag, with the channel type and codec that
 * carry it.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SetToastPayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<SetToastPayload> TYPE = new Type<>(ExothermFisher.id("set_toast"));

    /**
     * Serializes the flag as one byte and rebuilds the record from it on decode; the type picks
     * the handler.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetToastPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SetToastPayload::enabled,
            SetToastPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
