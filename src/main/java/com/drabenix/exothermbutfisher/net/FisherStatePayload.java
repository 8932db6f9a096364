/*
 * Bundles ten values into one packet: three boolean switches, a tick delay, a list of strings,
 * session counts with a start time in milliseconds, and lifetime counts.
 */
package com.drabenix.exothermbutfisher.net;

import com.drabenix.exothermbutfisher.ExothermFisher;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Component order must match the codec's argument order below.
 */
public record FisherStatePayload(
        boolean autoReel, int delayTicks,
        boolean autoCast,
        boolean toastTreasure, List<String> toastOff,
        int total, int treasure, long startMs,
        int lifetimeTotal, int lifetimeTreasure
) implements CustomPacketPayload {

    public static final Type<FisherStatePayload> TYPE = new Type<>(ExothermFisher.id("fisher_state"));

    /**
     * Writes fields in the listed order and reads them back in that order into the constructor, so
     * reordering breaks compatibility between sides; each INT takes four bytes, startMs is a
     * variable-length long, and the string list is length-prefixed.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FisherStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, FisherStatePayload::autoReel,
            ByteBufCodecs.INT, FisherStatePayload::delayTicks,
            ByteBufCodecs.BOOL, FisherStatePayload::autoCast,
            ByteBufCodecs.BOOL, FisherStatePayload::toastTreasure,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), FisherStatePayload::toastOff,
            ByteBufCodecs.INT, FisherStatePayload::total,
            ByteBufCodecs.INT, FisherStatePayload::treasure,
            ByteBufCodecs.VAR_LONG, FisherStatePayload::startMs,
            ByteBufCodecs.INT, FisherStatePayload::lifetimeTotal,
            ByteBufCodecs.INT, FisherStatePayload::lifetimeTreasure,
            FisherStatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
