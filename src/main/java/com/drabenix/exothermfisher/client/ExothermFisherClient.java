package com.drabenix.exothermfisher.client;

import com.drabenix.exothermfisher.mixin.CategorySortOrderAccessor;
import com.drabenix.exothermfisher.net.CatchLogPayload;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ExothermFisherClient implements ClientModInitializer {

    private static KeyMapping openCatchLog;

    @Override
    public void onInitializeClient() {
        // Server pushes the whole capped log on every change; swap in the latest copy.
        ClientPlayNetworking.registerGlobalReceiver(CatchLogPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientCatchLog.set(payload.entries())));

        // Defaults to the J key.
        openCatchLog = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.exothermbutfisher.open_catch_log",
                InputConstants.Type.KEYSYM,
                74,
                exothermCategory()
        ));

        // Open the catch log on key press, but only when no other screen is open.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every queued press. Presses made while another screen is open are discarded
            // rather than kept.
            while (openCatchLog.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.gui.setScreen(new CatchLogScreen());
                }
            }
        });
    }

    /**
     * File the keybind under Exotherm's own controls category, reusing an
     * already registered Category with the same `id`.
     */
    private static KeyMapping.Category exothermCategory() {
        // If a category with this id is already registered, it is returned instead of registering
        // a second one, so keybinds sharing this id appear under one heading.
        Identifier id = Identifier.fromNamespaceAndPath("exotherm", "main");
        for (KeyMapping.Category c : CategorySortOrderAccessor.exotherm$sortOrder()) {
            if (c.id().equals(id)) {
                return c;
            }
        }
        return KeyMapping.Category.register(id);
    }

    /**
     * Null until onInitializeClient has run.
     */
    static KeyMapping openCatchLogKey() {
        return openCatchLog;
    }
}
