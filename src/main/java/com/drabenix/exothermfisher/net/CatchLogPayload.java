package com.drabenix.exothermfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/**
 * Snapshot of the catch log. Entries are {@link ItemStack}s encoded with
 * vanilla's {@code OPTIONAL_LIST_STREAM_CODEC}, which also carries empty stacks.
 */
public record CatchLogPayload(List<ItemStack> entries) implements CustomPacketPayload {
    public static final Type<CatchLogPayload> TYPE = new Type<>(ExothermFisher.id("catch_log"));

    /**
     * Single-field composite: entries use the optional-list codec, so empty stacks survive the
     * round trip, and decoding rebuilds the record through its canonical constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CatchLogPayload> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_LIST_STREAM_CODEC, CatchLogPayload::entries,
            CatchLogPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
