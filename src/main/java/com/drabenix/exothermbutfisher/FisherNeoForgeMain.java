/*
 * NeoForge startup for the mod. The constructor first runs the shared ExothermFisher.init, then
 * sets FisherNeoMirror as FisherNet.mirror, and then hooks registerPayloads onto the mod bus.
 * Incoming sync payloads hand their JSON to FisherSyncClient.applySync on the running client.
 */
package com.drabenix.exothermbutfisher;

import com.drabenix.exothermbutfisher.client.FisherSyncClient;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * NeoForge entry point for Exo Fisher.
 */
@Mod(ExothermFisher.MOD_ID)
public class FisherNeoForgeMain {

    public FisherNeoForgeMain(IEventBus modBus) {
        // FisherPaths finds NeoForge's config folder by itself.
        ExothermFisher.init();
        // Every details map sent also goes out as the NeoForge payload.
        FisherNet.mirror = new FisherNeoMirror();
        modBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The payload is registered under version "1" and as play-to-client only, so it carries
        // data from the server to the client only.
        event.registrar("1").playToClient(FisherSyncPayload.TYPE, FisherSyncPayload.STREAM_CODEC,
                (payload, context) -> FisherSyncClient.applySync(payload.json(), Minecraft.getInstance()));
    }
}
