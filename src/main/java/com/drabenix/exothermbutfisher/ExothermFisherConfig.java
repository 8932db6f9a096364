package com.drabenix.exothermbutfisher;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Exo Fisher's per-player settings: auto-reel, reel delay, auto-cast and the toast
 * filters, plus lifetime catch statistics.
 *
 * <p>Values are keyed by player UUID. Unset fields return their default, so a player
 * gets a config entry only once they have changed something.
 *
 * <p>Stored at {@code config/exothermbutfisher.json}. Older builds used a bare array of
 * players that were switched OFF auto-reel, migrated here as an explicit
 * {@code autoReel: false}.
 */
public final class ExothermFisherConfig {

    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by mod-author CC-BY-ND-4.0";

    /** Default delay from bite to recast, in ticks. */
    public static final int DEFAULT_DELAY_TICKS = 13;
    /**
     * Both the setter and the getter clamp to this range, so a value edited by hand in the file is
     * bounded too. For example, 100 reads as 40 and 1 reads as 4.
     */
    public static final int MIN_DELAY_TICKS = 4;
    public static final int MAX_DELAY_TICKS = 40;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "exothermbutfisher.json";

    /**
     * Per-player options. Every field doubles as "has this been set"; a null means
     * the default applies.
     */
    private static final class PlayerOpts {
        /**
         * Null means on. Only false changes anything, because isPlain treats true the same as
         * unset.
         */
        Boolean autoReel;
        Integer delayTicks;
        Boolean autoCast;
        /** Show the toast for treasure catches. */
        Boolean toastTreasure;
        /** Item ids whose toast is switched OFF; everything else is on. */
        Set<String> toastOff;
        /** Lifetime fish reeled in (for the personal stats line). */
        Integer lifetimeTotal;
        /** Lifetime treasure items landed. */
        Integer lifetimeTreasure;
    }

    /** Item ids whose toast can be switched off individually. */
    public static final Set<String> KNOWN_TOASTS = Set.of(
        "minecraft:enchanted_book", "minecraft:fishing_rod", "minecraft:bow",
        "minecraft:name_tag", "minecraft:nautilus_shell", "minecraft:saddle");

    /**
     * Setters and load keep only non-plain entries here. An entry left plain briefly, such as one
     * made by addCatch with a count of 0, is still never written by save.
     */
    private static final Map<UUID, PlayerOpts> players = new HashMap<>();

    /**
     * Server-wide debug-log switch, read from the config file only. Default off.
     */
    public static boolean debugLog = false;

    private ExothermFisherConfig() {}

    // --- Typed accessors: a player gets an entry only when they change something -----

    public static boolean isAutoReel(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        // The Boolean is unboxed only after the null check, so a missing entry or field reads as
        // on.
        return o == null || o.autoReel == null || o.autoReel;
    }

    public static void setAutoReel(ServerPlayer player, boolean enabled) {
        mutate(player).autoReel = enabled; prune(player.getUUID()); save();
    }

    public static int delayTicks(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        // The value is clamped on read as well as on write, because the stored number can come
        // straight from the file.
        return (o == null || o.delayTicks == null)
            ? DEFAULT_DELAY_TICKS : Math.clamp(o.delayTicks, MIN_DELAY_TICKS, MAX_DELAY_TICKS);
    }

    public static void setDelayTicks(ServerPlayer player, int ticks) {
        // Storing the clamped value keeps the file in range. A request for 13 equals the default,
        // so prune can drop the entry when nothing else is set.
        mutate(player).delayTicks = Math.clamp(ticks, MIN_DELAY_TICKS, MAX_DELAY_TICKS);
        prune(player.getUUID()); save();
    }

    /** Default OFF — the player opts in. Only set once they change it. */
    public static boolean isAutoCast(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        return o != null && Boolean.TRUE.equals(o.autoCast);
    }

    /** Set (or clear) the flag, dropping the entry once it is back to the plain default. */
    public static void setAutoCast(ServerPlayer player, boolean enabled) {
        mutate(player).autoCast = enabled; prune(player.getUUID()); save();
    }

    /** Whether treasure catches show the toast. Default OFF. */
    public static boolean isToastTreasure(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        return o != null && Boolean.TRUE.equals(o.toastTreasure);
    }

    public static void setToastTreasure(ServerPlayer player, boolean enabled) {
        mutate(player).toastTreasure = enabled; prune(player.getUUID()); save();
    }

    /** Whether a given item shows the toast. Default ON. */
    public static boolean isToastItem(ServerPlayer player, String id) {
        PlayerOpts o = players.get(player.getUUID());
        // toastOff is an exclusion list, so any id that was never switched off shows. Ids outside
        // KNOWN_TOASTS always read as on, because they are never stored.
        return o == null || o.toastOff == null || !o.toastOff.contains(id);
    }

    public static void setToastItem(ServerPlayer player, String id, boolean enabled) {
        // Only ids from KNOWN_TOASTS are stored.
        if (!KNOWN_TOASTS.contains(id)) { return; }
        PlayerOpts o = mutate(player);
        // The set is created lazily. If re-enabling empties it, isPlain counts the empty set as
        // default and prune can drop the entry.
        if (o.toastOff == null) { o.toastOff = new HashSet<>(); }
        if (enabled) { o.toastOff.remove(id); } else { o.toastOff.add(id); }
        prune(player.getUUID()); save();
        // Trace the filter set the server holds after a toggle.
        ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] toast item {} enabled={} off={}",
            id, enabled, toastOff(player));
    }

    /** The switched-off toast item ids, for the status block. Empty when all are on. */
    public static List<String> toastOff(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        // Callers get a copy, so changing the list leaves the stored set alone. The order is
        // HashSet iteration order.
        return (o == null || o.toastOff == null) ? List.of() : new ArrayList<>(o.toastOff);
    }

    /** Lifetime catch total, for the personal stats line. */
    public static int lifetimeTotal(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        // Max with 0 makes a negative number from a hand-edited file read as 0.
        return (o == null || o.lifetimeTotal == null) ? 0 : Math.max(0, o.lifetimeTotal);
    }

    public static int lifetimeTreasure(ServerPlayer player) {
        PlayerOpts o = players.get(player.getUUID());
        return (o == null || o.lifetimeTreasure == null) ? 0 : Math.max(0, o.lifetimeTreasure);
    }

    /**
     * Add a batch of catches to the lifetime totals. Persisted on the same save the
     * settings use.
     */
    public static void addCatch(ServerPlayer player, int count, boolean treasure) {
        PlayerOpts o = mutate(player);
        // Going through the accessors makes a null or negative stored total start from 0. A
        // treasure batch adds its count to both totals, so a batch of 2 raises each by 2.
        o.lifetimeTotal = lifetimeTotal(player) + count;
        if (treasure) { o.lifetimeTreasure = lifetimeTreasure(player) + count; }
        save();
    }

    /** Players with auto-cast switched on, for the once-a-second cast nudge. */
    public static Set<UUID> autoCastIds() {
        Set<UUID> out = new HashSet<>();
        for (Map.Entry<UUID, PlayerOpts> e : players.entrySet()) {
            // Every stored entry is returned, offline players included. The caller skips anyone
            // not online.
            if (Boolean.TRUE.equals(e.getValue().autoCast)) { out.add(e.getKey()); }
        }
        return out;
    }

    private static PlayerOpts mutate(ServerPlayer player) {
        // The entry is created on first change. The setters call prune afterwards, so an entry
        // still at the defaults does not linger.
        return players.computeIfAbsent(player.getUUID(), id -> new PlayerOpts());
    }

    /** Drop an entry that has gone back to all-defaults, keeping the config file tidy. */
    private static void prune(UUID id) {
        PlayerOpts o = players.get(id);
        if (o != null && isPlain(o)) { players.remove(id); }
    }

    /** Whether every field still holds its default, so the entry need not be stored. */
    private static boolean isPlain(PlayerOpts o) {
        // This must match the defaults in the accessors: auto-reel on, delay 13, auto-cast and
        // treasure toast off, no items off, zero totals. If it drifts, entries are dropped or kept
        // wrongly.
        return (o.autoReel == null || o.autoReel)
            && (o.delayTicks == null || o.delayTicks == DEFAULT_DELAY_TICKS)
            && !Boolean.TRUE.equals(o.autoCast)
            && !Boolean.TRUE.equals(o.toastTreasure)
            && (o.toastOff == null || o.toastOff.isEmpty())
            && (o.lifetimeTotal == null || o.lifetimeTotal == 0)
            && (o.lifetimeTreasure == null || o.lifetimeTreasure == 0);
    }

    // --- Persistence -----------------------------------------------------------------

    public static void load() {
        // Clearing first makes a reload forget players no longer in the file. A missing file
        // leaves every player on defaults.
        players.clear();
        Path path = file();
        if (!Files.exists(path)) { return; }
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            // A root that is neither an array nor an object, such as JSON null, leaves all players
            // on defaults.
            JsonElement root = JsonParser.parseReader(reader);
            if (root.isJsonArray()) {
                // Old format: a bare array of players switched off auto-reel.
                for (JsonElement el : root.getAsJsonArray()) {
                    try {
                        // Each element has its own try, so a bad UUID skips only that element.
                        if (!el.isJsonPrimitive()) { continue; }
                        UUID id = UUID.fromString(el.getAsString());
                        // The old array listed only players switched off auto-reel, so each one
                        // becomes an explicit false.
                        PlayerOpts o = new PlayerOpts(); o.autoReel = false; players.put(id, o);
                    } catch (RuntimeException ignored) { }
                }
            } else if (root.isJsonObject()) {
                // New format.
                JsonObject obj = root.getAsJsonObject();
                JsonElement dbg = obj.get("debugLog");
                // Only a literal JSON true turns debugging on. A string "true" or a number leaves
                // it off.
                debugLog = dbg != null && dbg.isJsonPrimitive() && dbg.getAsJsonPrimitive().isBoolean() && dbg.getAsBoolean();
                JsonElement pe = obj.get("players");
                if (pe != null && pe.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : pe.getAsJsonObject().entrySet()) {
                        try {
                            UUID id = UUID.fromString(e.getKey());
                            // Gson maps keys to fields by name. Unknown keys are ignored, and
                            // missing ones stay null, which means default.
                            PlayerOpts o = GSON.fromJson(e.getValue(), PlayerOpts.class);
                            // Entries that are all defaults are not loaded.
                            if (o != null && !isPlain(o)) { players.put(id, o); }
                        } catch (RuntimeException ignored) { }
                    }
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            ExothermFisher.LOGGER.warn("[EXOTHERM-BUT-FISHER] could not read config/{}, using defaults", FILE_NAME, e);
            // A read or syntax failure discards any entries already read, so loading is all or
            // nothing.
            players.clear();
        }
    }

    public static void save() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            JsonObject root = new JsonObject();
            // Emit the flag only when on, so a default install's config stays minimal.
            if (debugLog) { root.addProperty("debugLog", true); }
            JsonObject playerObj = new JsonObject();
            for (Map.Entry<UUID, PlayerOpts> e : players.entrySet()) {
                // Plain entries are omitted, so a player back on full defaults disappears from the
                // file.
                if (!isPlain(e.getValue())) {
                    // Gson leaves out null fields by default, so options the player never set are
                    // not written.
                    playerObj.add(e.getKey().toString(), GSON.toJsonTree(e.getValue()));
                }
            }
            root.add("players", playerObj);
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            ExothermFisher.LOGGER.warn("[EXOTHERM-BUT-FISHER] could not write config/{}", FILE_NAME, e);
        }
    }

    private static Path file() {
        return FisherPaths.dir().resolve(FILE_NAME);
    }
}
