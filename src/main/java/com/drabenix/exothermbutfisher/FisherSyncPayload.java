package com.drabenix.exothermbutfisher;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Fisher's JSON push as a custom payload carrying a single string.
public record FisherSyncPayload(String json) implements CustomPacketPayload {
    /**
     * The client must register the same id, exothermbutfisher:sync, to decode this payload.
     */
    public static final Type<FisherSyncPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("exothermbutfisher", "sync"));
    /**
     * The whole JSON push travels as one UTF-8 string. Its bound fits the longest log,
     * FisherNet.MAX_TEXT characters each escaped to at most two, inside {"log":"..."}.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FisherSyncPayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.stringUtf8(2 * FisherNet.MAX_TEXT + 16),
            FisherSyncPayload::json, FisherSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
