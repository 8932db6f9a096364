/*
 * Wraps Fisher data in a one-property JSON object keyed log, state, toast or press, and sends its
 * text to one player as a FisherSyncPayload through NeoForge networking. Each public method builds
 * a fresh object and passes it to send, which skips a null player and ignores any send failure.
 */
package com.drabenix.exothermbutfisher;

import com.google.gson.JsonObject;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

// Sends Fisher's JSON push to a player over NeoForge networking.
public class NeoFisherLink {

    public static void sendLog(ServerPlayer player, String json) {
        JsonObject sync = new JsonObject();
        // The log is stored as a string property, so it is escaped again inside the push;
        // FisherSyncPayload sizes its length bound for this wrapping.
        sync.addProperty("log", json);
        send(player, sync);
    }

    public static void sendState(ServerPlayer player, JsonObject state) {
        JsonObject sync = new JsonObject();
        sync.add("state", state);
        send(player, sync);
    }

    public static void sendToast(ServerPlayer player, String json) {
        JsonObject sync = new JsonObject();
        sync.addProperty("toast", json);
        send(player, sync);
    }

    /** Sends a press flag. */
    public static void sendPress(ServerPlayer player) {
        JsonObject sync = new JsonObject();
        sync.addProperty("press", true);
        send(player, sync);
    }

    private static void send(ServerPlayer player, JsonObject sync) {
        if (player == null) return;
        try {
            PacketDistributor.sendToPlayer(player, new FisherSyncPayload(sync.toString()));
        } catch (Throwable t) {
            // send failures are ignored
        }
    }
}
