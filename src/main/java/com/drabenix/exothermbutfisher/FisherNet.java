package com.drabenix.exothermbutfisher;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/*
 * Fisher's details bus: string key/value maps sent to a player in a custom report details packet,
 * optionally mirrored to a registered carrier.
 */
public class FisherNet {
    // Optional hook: a carrier registers here to receive a copy of every details map sent.
    public interface DetailsMirror { void mirror(ServerPlayer player, Map<String, String> details); }
    /**
     * sendDetails reads this into a local once, so a carrier that swaps or clears it mid-send
     * never causes a null call.
     */
    public static volatile DetailsMirror mirror = null;

    // ---- signal ids ----
    public static final int SIGNAL_BASE = 300000;
    public static final int REEL_OFF    = SIGNAL_BASE;
    public static final int REEL_ON     = SIGNAL_BASE + 1;
    public static final int CAST_OFF    = SIGNAL_BASE + 2;
    public static final int CAST_ON     = SIGNAL_BASE + 3;
    public static final int TOAST_OFF   = SIGNAL_BASE + 4;
    public static final int TOAST_ON    = SIGNAL_BASE + 5;
    public static final int CLEAR       = SIGNAL_BASE + 6;
    public static final int DELAY_BASE  = SIGNAL_BASE + 10;
    public static final int ITEM_BASE   = SIGNAL_BASE + 100;
    public static final int HELLO       = SIGNAL_BASE + 500;
    public static final int FAILED      = SIGNAL_BASE + 600;

    // ---- treasure item ids, in order ----
    public static final String[] TOAST_ORDER = {
        "minecraft:enchanted_book", "minecraft:fishing_rod", "minecraft:bow",
        "minecraft:name_tag", "minecraft:nautilus_shell", "minecraft:saddle"
    };

    // ---- keys we claim on the bus ----
    public static final String KEY_STATE     = "exothermbutfisher:state";
    public static final String KEY_TOAST     = "exothermbutfisher:toast";   // JSON-encoded ItemStack
    public static final String KEY_LOG_COUNT = "exothermbutfisher:log/chunks"; // number of segments
    public static final String KEY_LOG_PART  = "exothermbutfisher:log/";        // + segment index
    public static final String KEY_PRESS     = "exothermbutfisher:press";

    // ---- log segment sizes ----
    private static final int CHUNK = 4000;
    private static final int MAX_CHUNKS = 31;
    /**
     * 4000 * 31 = 124000 characters at most reach the map. takeChunks rejects counts above 31 to
     * match.
     */
    public static final int MAX_TEXT = CHUNK * MAX_CHUNKS;

    /**
     * Signal ids span 300000 to 300999. HELLO (300500) and FAILED (300600) fall inside; 301000
     * does not.
     */
    public static boolean isSignal(int id) { return id >= SIGNAL_BASE && id < SIGNAL_BASE + 1000; }
    public static boolean isFisherKey(String key) {
        // The count key also starts with KEY_LOG_PART, so the prefix test alone already matches it
        // and every segment key.
        return key.equals(KEY_STATE) || key.equals(KEY_TOAST) || key.equals(KEY_PRESS)
            || key.equals(KEY_LOG_COUNT) || key.startsWith(KEY_LOG_PART);
    }
    /** Does this details payload carry any Fisher key. */
    public static boolean carriesFisher(Map<String, String> details) {
        if (details == null) return false;
        for (String k : details.keySet()) if (isFisherKey(k)) return true;
        return false;
    }

    /** Send a details map to one player, then hand it to the registered mirror, if any. Failures
     *  on either path are swallowed. */
    public static void sendDetails(ServerPlayer player, Map<String, String> details) {
        // A null player or connection, or an empty map, sends nothing and skips the mirror as
        // well.
        if (player == null || player.connection == null || details.isEmpty()) return;
        try {
            // The packet gets its own immutable copy. Map.copyOf throws on a null key or value;
            // that is swallowed here and the mirror still runs.
            player.connection.send(new net.minecraft.network.protocol.common.ClientboundCustomReportDetailsPacket(Map.copyOf(details)));
        } catch (Throwable t) {
            // a failed send still lets the mirror deliver
        }
        try {
            DetailsMirror m = mirror;
            // The mirror receives the caller's map itself, not the copy sent in the packet.
            if (m != null) m.mirror(player, details);
        } catch (Throwable ignored) { }
    }

    public static void sendOne(ServerPlayer player, String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        sendDetails(player, m);
    }

    /** Send the stack as JSON under the toast key. */
    public static void sendToast(ServerPlayer player, ItemStack stack) {
        if (player == null || stack.isEmpty()) return;
        RegistryOps<JsonElement> ops = ops(player);
        if (ops == null) return; // no registry ops -> no row
        // The codec works on a copy, so the caller's stack is left untouched.
        String json = encodeRow(ops, stack.copy());
        if (json == null) return;
        sendOne(player, KEY_TOAST, json);
    }

    // ---- log segmentation ----

    /** Split the log text into numbered segments plus a count and put them on the map. Text beyond
     *  MAX_CHUNKS segments is dropped. */
    public static void putChunks(Map<String, String> map, String text) {
        List<String> parts = new ArrayList<>();
        // For example, 9000 characters give segments of 4000, 4000 and 1000 with a count of 3.
        // Empty text gives a count of 0 and no segments.
        for (int i = 0; i < text.length() && parts.size() < MAX_CHUNKS; i += CHUNK)
            parts.add(text.substring(i, Math.min(i + CHUNK, text.length())));
        map.put(KEY_LOG_COUNT, Integer.toString(parts.size()));
        for (int i = 0; i < parts.size(); i++) map.put(KEY_LOG_PART + i, parts.get(i));
    }

    /** Reassemble the segments present in a details packet (null = no complete log in this packet). */
    public static String takeChunks(Map<String, String> details) {
        int n;
        // A missing count reads as 0, so it returns null below, the same as a non-numeric count.
        try { n = Integer.parseInt(details.getOrDefault(KEY_LOG_COUNT, "0")); }
        catch (NumberFormatException e) { return null; }
        // The count is checked before the loop, so an out-of-range value never drives it.
        if (n < 1 || n > MAX_CHUNKS) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            String part = details.get(KEY_LOG_PART + i);
            // Every segment must be in this one packet. A partial set yields null rather than
            // truncated text.
            if (part == null) return null; // missing segment
            sb.append(part);
        }
        return sb.toString();
    }

    // ---- JSON codec over the server's registry access ----
    public static RegistryOps<JsonElement> ops(ServerPlayer player) {
        try {
            net.minecraft.core.RegistryAccess.Frozen access =
                player.level().getServer().registryAccess();
            // Null here means there is no encoder, and callers skip sending.
            return access == null ? null : RegistryOps.create(JsonOps.INSTANCE, access);
        } catch (Throwable t) {
            return null;
        }
    }
    public static String encodeRow(RegistryOps<JsonElement> ops, ItemStack row) {
        try {
            // A failed encode gives an empty result and hence null, never a partial string.
            return ItemStack.CODEC.encodeStart(ops, row).result().map(JsonElement::toString).orElse(null);
        } catch (Throwable t) {
            return null;
        }
    }
    public static ItemStack decodeRow(RegistryOps<JsonElement> ops, String json) {
        try {
            return ItemStack.CODEC.parse(ops, JsonParser.parseString(json)).result()
                .filter(s -> !s.isEmpty()).orElse(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
