package com.drabenix.exothermbutfisher.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drabenix.exothermbutfisher.FisherNet;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;

/** Client side of the sync: applies state, catch log, treasure toasts and phantom
 *  use-key presses sent by the server. */
public class FisherSyncClient {
    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by modauthor CC-BY-ND-4.0";
    /**
     * Each piece has its own try, so a bad one does not block the rest. The order is press, state,
     * log, toast, then the swing.
     */
    public static void apply(Map<String, String> details, Minecraft mc) {
        if (details == null || mc == null) return;
        // Phantom use-key press requested by the server.
        try {
            // Only the presence of the key matters; its value is ignored.
            String press = details.get(FisherNet.KEY_PRESS);
            if (press != null) {
                // With a screen open, signal the server instead of pressing.
                if (mc != null && mc.gui != null && mc.gui.screen() != null) {
                    FisherClient.sendSignal(FisherNet.FAILED);
                } else {
                    FisherClient.pressKey(); // begin the press; released by the tick
                }
            }
        } catch (Throwable ignore) { } // best effort
        boolean newInfo = false; // drives the rod swing
        // Client state snapshot.
        try {
            String st = details.get(FisherNet.KEY_STATE);
            // A value that is not a JSON object throws here, and the previous state is kept.
            if (st != null) ClientFisherState.setAll(JsonParser.parseString(st).getAsJsonObject());
        } catch (Throwable ignore) { } // best effort
        // Catch log: reassemble the chunks, then decode the rows.
        try {
            String logText = FisherNet.takeChunks(details);
            if (logText != null && applyLog(logText, mc)) newInfo = true;
        } catch (Throwable ignore) { } // best effort
        // Treasure toast.
        try {
            String toast = details.get(FisherNet.KEY_TOAST);
            if (toast != null && applyToast(toast, mc)) newInfo = true;
        } catch (Throwable ignore) { } // best effort
        // Swing the rod only when something was shown.
        if (newInfo) FisherClient.swingOwnRod(mc);
    }

    /** Apply a JSON sync object with optional state, log, toast and press pieces. */
    public static void applySync(String json, Minecraft mc) {
        if (json == null || mc == null) return;
        boolean newInfo = false;
        try {
            // One parse covers every piece. An exception skips all later pieces, press included,
            // even after state was applied.
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            if (o.has("state") && o.get("state").isJsonObject())
                ClientFisherState.setAll(o.getAsJsonObject("state"));
            if (o.has("log") && applyLog(o.get("log").getAsString(), mc)) newInfo = true;
            if (o.has("toast") && applyToast(o.get("toast").getAsString(), mc)) newInfo = true;
            if (o.has("press")) {
                // With a screen open, signal the server instead of pressing.
                if (mc != null && mc.gui != null && mc.gui.screen() != null) {
                    FisherClient.sendSignal(FisherNet.FAILED);
                } else {
                    FisherClient.pressKey(); // begin the press; released by the tick
                }
            }
        } catch (Throwable ignore) { } // best effort
        if (newInfo) FisherClient.swingOwnRod(mc);
    }

    /** Decode and store the catch log (at most 200 rows); true iff any row was decoded. */
    private static boolean applyLog(String logText, Minecraft mc) {
        // With no level there are no registries to decode against, so the stored log is left
        // unchanged.
        if (mc.level == null) return false;
        // Decode against the live registries.
        RegistryOps<JsonElement> ops =
                RegistryOps.create(JsonOps.INSTANCE, mc.level.registryAccess());
        List<ItemStack> rows = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(logText).getAsJsonArray()) {
                ItemStack stack = FisherNet.decodeRow(ops, e.toString());
                // Rows that fail to decode and rows past the 200th are dropped, but the rest of
                // the array is still read.
                if (stack != null && rows.size() < 200) rows.add(stack);
            }
        } catch (Throwable ignore) { return false; } // never break the tick on a bad blob
        // Reached only if the whole array parsed. An empty array still clears the log and marks
        // support, but returns false, so there is no swing.
        ClientCatchLog.set(rows);
        ClientFisherState.setSupported(); // receiving data proves the server supports it
        return !rows.isEmpty();
    }

    /** Decode the treasure-toast row and show the notification; true iff shown. */
    private static boolean applyToast(String toast, Minecraft mc) {
        if (mc.level == null) return false;
        RegistryOps<JsonElement> ops =
                RegistryOps.create(JsonOps.INSTANCE, mc.level.registryAccess());
        // A row that fails to decode shows nothing and reports false.
        ItemStack row = FisherNet.decodeRow(ops, toast);
        if (row == null) return false;
        SystemToast.add(mc.gui.toastManager(), SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                Component.translatable("gui.exothermbutfisher.toast.title"), row.getHoverName());
        return true;
    }
}
