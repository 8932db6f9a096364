/*
 * Defines a network payload carrying a single enabled flag, along with the channel type and codec
 * that identify and serialize it.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SetAutoCastPayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<SetAutoCastPayload> TYPE = new Type<>(ExothermFisher.id("set_auto_cast"));

    /**
     * Encodes the flag as a single byte and decodes it by passing it to the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetAutoCastPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SetAutoCastPayload::enabled,
            SetAutoCastPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
