/*
 * Defines a network payload with one enabled flag, its channel type for routing, and a codec for
 * the flag.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SetAutoReelPayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<SetAutoReelPayload> TYPE = new Type<>(ExothermFisher.id("set_auto_reel"));

    /**
     * The flag travels as one byte on the wire; decoding feeds that byte's value straight back
     * into the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetAutoReelPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SetAutoReelPayload::enabled,
            SetAutoReelPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
