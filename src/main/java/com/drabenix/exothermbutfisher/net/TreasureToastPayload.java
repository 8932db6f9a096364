/*
 * Defines a network payload carrying one item stack, with its channel type and codec.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

public record TreasureToastPayload(ItemStack stack) implements CustomPacketPayload {
    public static final Type<TreasureToastPayload> TYPE = new Type<>(ExothermFisher.id("treasure_toast"));

    /**
     * Uses the optional stack codec, so an empty ItemStack is legal and is written as a zero count
     * rather than failing to encode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TreasureToastPayload> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC, TreasureToastPayload::stack,
            TreasureToastPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
