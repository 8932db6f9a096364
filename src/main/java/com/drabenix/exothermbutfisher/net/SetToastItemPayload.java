/*
 * Defines a network payload pairing a string id with an enabled flag, with its channel type and
 * codec.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record SetToastItemPayload(String id, boolean enabled) implements CustomPacketPayload {
    public static final Type<SetToastItemPayload> TYPE = new Type<>(ExothermFisher.id("set_toast_item"));

    /**
     * Writes the string first as length-prefixed UTF-8, then the flag as a byte; decoding reads
     * them in the same order, so both sides must agree on it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetToastItemPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetToastItemPayload::id,
            ByteBufCodecs.BOOL, SetToastItemPayload::enabled,
            SetToastItemPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
