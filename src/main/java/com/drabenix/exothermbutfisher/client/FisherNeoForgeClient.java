package com.drabenix.exothermbutfisher.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/** NeoForge client entry: config screen, catch-log key (registered via the NeoForge
 *  key event), per-tick driver and logout reset. */
@Mod(value = FisherNeoForgeClient.MOD_ID, dist = Dist.CLIENT)
public final class FisherNeoForgeClient {
    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by modauthor CC-BY-ND-4.0";
    public static final String MOD_ID = "exothermbutfisher";

    /**
     * The config button, the key and the tick and logout listeners are wired here once, when the
     * client-only mod is constructed.
     */
    public FisherNeoForgeClient(IEventBus modBus, ModContainer container) {
        // The config button opens the log.
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (c, parent) -> new CatchLogScreen());
        // Build and register the catch-log key.
        modBus.addListener(this::registerKeys);
        // Per-tick open-log + tick-sync driver.
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        // Drop per-server client state on logout.
        NeoForge.EVENT_BUS.addListener(this::onLogout);
    }

    private void registerKeys(RegisterKeyMappingsEvent event) {
        // setKey must run before register, since openCatchLogKey returns the field that setKey
        // fills.
        FisherClient.setKey(FisherClient.createKey());
        event.register(FisherClient.openCatchLogKey());
    }

    // Post phase of the client tick.
    private void onClientTick(ClientTickEvent.Post event) { FisherClient.tick(Minecraft.getInstance()); }

    // Reset the cached client state and clear the displayed catch log.
    private void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // An empty log replaces the last server's rows. If reset throws, the log is not cleared.
        try { ClientFisherState.reset(); ClientCatchLog.set(List.of()); } catch (Throwable ignore) { }
    }
}
