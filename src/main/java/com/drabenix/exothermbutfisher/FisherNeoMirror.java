package com.drabenix.exothermbutfisher;

import com.google.gson.JsonParser;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

/**
 * Implementation of the {@link FisherNet.DetailsMirror} seam that forwards the toast,
 * log, state and press details through {@link NeoFisherLink}.
 */
public final class FisherNeoMirror implements FisherNet.DetailsMirror {

    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by mod-author CC-BY-ND-4.0";

    @Override
    public void mirror(ServerPlayer player, Map<String, String> details) {
        // With no player or no details there is nothing to forward.
        if (player == null || details == null || details.isEmpty()) { return; }
        // Each detail has its own try, so one failure does not stop the others from going out.
        try {
            String toast = details.get(FisherNet.KEY_TOAST);
            if (toast != null) { NeoFisherLink.sendToast(player, toast); }
        } catch (Throwable ignored) { /* mirroring is best-effort */ }
        try {
            // Forward the chunked log text when takeChunks yields one.
            String text = FisherNet.takeChunks(details);
            if (text != null) { NeoFisherLink.sendLog(player, text); }
        } catch (Throwable ignored) { /* mirroring is best-effort */ }
        try {
            // State is sent as a JSON object.
            String state = details.get(FisherNet.KEY_STATE);
            if (state != null) {
                // getAsJsonObject throws when the state is not a JSON object. That state is then
                // skipped by the catch below.
                NeoFisherLink.sendState(player, JsonParser.parseString(state).getAsJsonObject());
            }
        } catch (Throwable ignored) { /* a malformed state is skipped */ }
        try {
            // Autopress request.
            if (details.get(FisherNet.KEY_PRESS) != null) {
                NeoFisherLink.sendPress(player);
            }
        } catch (Throwable ignored) { /* mirroring is best-effort */ }
    }
}
