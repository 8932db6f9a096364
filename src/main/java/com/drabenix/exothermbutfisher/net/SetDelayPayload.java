/*
 * Defines a network payload carrying a delay measured in ticks, with its channel type and codec.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SetDelayPayload(int ticks) implements CustomPacketPayload {
    public static final Type<SetDelayPayload> TYPE = new Type<>(ExothermFisher.id("set_delay"));

    /**
     * The tick count is sent as a fixed four-byte int with no range check, so negative values
     * decode unchanged.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetDelayPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SetDelayPayload::ticks,
            SetDelayPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
