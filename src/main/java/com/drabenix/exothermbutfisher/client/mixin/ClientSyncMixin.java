/*
 * Hooks the client's common packet listener so configuration the server sends through custom
 * report details reaches this mod. At the end of the vanilla handler, a packet whose details
 * FisherNet.carriesFisher recognises is applied through FisherSyncClient.apply. The listener's
 * stored details map is then rebuilt without this mod's keys. On disconnect, the client fisher
 * state is reset and the catch log is emptied, so the next connection starts blank. Every failure
 * is swallowed.
 */
package com.drabenix.exothermbutfisher.client.mixin;

import com.drabenix.exothermbutfisher.FisherNet;
import com.drabenix.exothermbutfisher.client.ClientCatchLog;
import com.drabenix.exothermbutfisher.client.ClientFisherState;
import com.drabenix.exothermbutfisher.client.FisherSyncClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.protocol.common.ClientboundCustomReportDetailsPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client side when the server pushes configuration over {@code custom_report_details}.
 *
 * The server may also send other unrelated details; we strip ours from the map. All wrapped so any API change degrades instead of crashing.
 */
@Environment(EnvType.CLIENT)
@Mixin(ClientCommonPacketListenerImpl.class)
public abstract class ClientSyncMixin {

    @Shadow protected Minecraft minecraft;
    /**
     * Filtered by applySync; entries whose key FisherNet.isFisherKey accepts are dropped, and the
     * rest are kept.
     */
    @Shadow protected Map<String, String> customReportDetails;

    @Inject(method = "handleCustomReportDetails", at = @At("TAIL"))
    private void exothermbutfisher$applySync(ClientboundCustomReportDetailsPacket packet,
                                             CallbackInfo ci) {
        try {
            // A null packet or null details returns before any state or map is touched.
            if (packet == null || packet.details() == null) return;
            // Packets with no fisher entries leave both the client state and the stored map
            // unchanged.
            if (!FisherNet.carriesFisher(packet.details())) return;

            // The sync reads the packet's own details, not the stored map that is filtered below.
            FisherSyncClient.apply(packet.details(), minecraft);

                try {
                    // LinkedHashMap keeps the order of the surviving entries; for example {a,
                    // fisherKey, b} becomes {a, b}.
                    Map<String, String> kept = new LinkedHashMap<>();
                    for (Map.Entry<String, String> e : customReportDetails.entrySet()) {
                        if (!FisherNet.isFisherKey(e.getKey())) kept.put(e.getKey(), e.getValue());
                    }
                    // The field is reassigned rather than edited in place, so nothing is removed
                    // mid-iteration and an unmodifiable original map is not a problem.
                    customReportDetails = kept;
                } catch (Throwable ignored) {
                }

        } catch (Throwable ignored) {
        }
    }

    @Inject(method = "onDisconnect", at = @At("TAIL"))
    private void exothermbutfisher$clearSync(DisconnectionDetails details,
                                             CallbackInfo ci) {
        try {
            // Runs after the vanilla disconnect body, clearing the synced state and the catch log
            // together.
            ClientFisherState.reset();
            ClientCatchLog.set(List.of());
        } catch (Throwable ignored) { }
    }
}
