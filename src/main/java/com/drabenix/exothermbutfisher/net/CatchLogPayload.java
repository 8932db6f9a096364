/*
 * Defines a network payload carrying a list of item stacks, with its channel type and a codec that
 * writes and reads the list.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

public record CatchLogPayload(List<ItemStack> entries) implements CustomPacketPayload {
    public static final Type<CatchLogPayload> TYPE = new Type<>(ExothermFisher.id("catch_log"));

    /**
     * Each list element may be an empty stack, since the optional list codec accepts empty
     * ItemStacks.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CatchLogPayload> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_LIST_STREAM_CODEC, CatchLogPayload::entries,
            CatchLogPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
