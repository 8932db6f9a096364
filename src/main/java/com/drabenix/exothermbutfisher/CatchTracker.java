package com.drabenix.exothermbutfisher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Server-side bookkeeping for the per-player catch log.
 *
 * <p>Entries are kept in memory only and dropped when the player disconnects
 * or runs the clear action. The log is capped so a long-lived session can't
 * grow it without bound. The whole capped list is re-sent to the client on
 * every change.
 */
public class CatchTracker {
    /**
     * Oldest entries are dropped past this count, e.g. the 201st catch evicts the first. Every
     * change re-sends up to this many stacks.
     */
    private static final int MAX_ENTRIES_PER_PLAYER = 200;

    /** Per-player log, oldest first, by player id so a respawned player keeps it. */
    private static final Map<UUID, ArrayDeque<ItemStack>> logs = new HashMap<>();
    /** Per-player session counts, restarted on join. */
    private static final Map<UUID, Session> sessions = new HashMap<>();
    /** Players whose client said hello since joining, so it can press use itself. */
    private static final Set<UUID> hello = new HashSet<>();

    private static final class Session {
        int total;
        int treasure;
        final long startMs = System.currentTimeMillis();
    }

    public static void onJoin(ServerPlayer player) {
        // A fresh game session starts with an empty log, so any client state
        // left over from the previous session is wiped on join.
        logs.remove(player.getUUID());
        hello.remove(player.getUUID());
        sessions.put(player.getUUID(), new Session());
        sendState(player);
        send(player);
    }

    public static void onLeave(ServerPlayer player) {
        logs.remove(player.getUUID());
        sessions.remove(player.getUUID());
        hello.remove(player.getUUID());
        FishBiteHandler.forget(player.getUUID());
    }

    /** Records a freshly caught stack and syncs the player's log. */
    public static void record(ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }

        // A player's deque is created on their first non-empty catch and lives until disconnect or
        // clear.
        ArrayDeque<ItemStack> log = logs.computeIfAbsent(player.getUUID(), p -> new ArrayDeque<>());
        log.addLast(stack.copy()); // copy in case the caller mutates the stack afterwards
        // A while loop rather than a single removal, so the log still ends at the cap if it is
        // ever over it.
        while (log.size() > MAX_ENTRIES_PER_PLAYER) {
            log.removeFirst();
        }

        boolean treasure = isTreasureCatch(stack);
        Session session = session(player);
        session.total += stack.getCount();
        if (treasure) {
            session.treasure += stack.getCount();
        }
        ExothermFisherConfig.addCatch(player, stack.getCount(), treasure);

        send(player);
        sendState(player);
    }

    /** A fishing treasure: a rod or a bow only when enchanted, since the junk table's rod is plain. */
    public static boolean isTreasureCatch(ItemStack stack) {
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (!ExothermFisherConfig.KNOWN_TOASTS.contains(id)) {
            return false;
        }
        return !(stack.is(Items.FISHING_ROD) || stack.is(Items.BOW)) || stack.isEnchanted();
    }

    /** Whether this player's client said hello, so the press can be asked of it. */
    public static boolean isAutopress(ServerPlayer player) {
        return hello.contains(player.getUUID());
    }

    /** A signal from the catch-log screen, sent as a container button id. */
    public static void onSignal(ServerPlayer player, int id) {
        switch (id) {
            case FisherNet.REEL_OFF, FisherNet.REEL_ON ->
                    ExothermFisherConfig.setAutoReel(player, id == FisherNet.REEL_ON);
            case FisherNet.CAST_OFF, FisherNet.CAST_ON ->
                    ExothermFisherConfig.setAutoCast(player, id == FisherNet.CAST_ON);
            case FisherNet.TOAST_OFF, FisherNet.TOAST_ON ->
                    ExothermFisherConfig.setToastTreasure(player, id == FisherNet.TOAST_ON);
            case FisherNet.CLEAR -> {
                logs.remove(player.getUUID());
                send(player);
            }
            case FisherNet.HELLO -> {
                hello.add(player.getUUID());
                return;
            }
            case FisherNet.FAILED -> {
                FishBiteHandler.fallbackReel(player);
                return;
            }
            default -> {
                int item = id - FisherNet.ITEM_BASE;
                if (id >= FisherNet.DELAY_BASE && id < FisherNet.ITEM_BASE) {
                    ExothermFisherConfig.setDelayTicks(player, id - FisherNet.DELAY_BASE);
                } else if (item >= 0 && item < 2 * FisherNet.TOAST_ORDER.length) {
                    ExothermFisherConfig.setToastItem(player, FisherNet.TOAST_ORDER[item / 2], item % 2 == 1);
                } else {
                    return;
                }
            }
        }
        sendState(player);
    }

    private static Session session(ServerPlayer player) {
        return sessions.computeIfAbsent(player.getUUID(), p -> new Session());
    }

    /** The settings and stats, under the keys ClientFisherState.setAll reads. */
    private static void sendState(ServerPlayer player) {
        Session session = session(player);
        JsonObject state = new JsonObject();
        state.addProperty("autoReel", ExothermFisherConfig.isAutoReel(player));
        state.addProperty("delayTicks", ExothermFisherConfig.delayTicks(player));
        state.addProperty("autoCast", ExothermFisherConfig.isAutoCast(player));
        state.addProperty("toastTreasure", ExothermFisherConfig.isToastTreasure(player));
        JsonArray toastOff = new JsonArray();
        ExothermFisherConfig.toastOff(player).forEach(toastOff::add);
        state.add("toastOff", toastOff);
        state.addProperty("total", session.total);
        state.addProperty("treasure", session.treasure);
        state.addProperty("startMs", session.startMs);
        state.addProperty("lifetimeTotal", ExothermFisherConfig.lifetimeTotal(player));
        state.addProperty("lifetimeTreasure", ExothermFisherConfig.lifetimeTreasure(player));
        FisherNet.sendOne(player, FisherNet.KEY_STATE, state.toString());
    }

    private static void send(ServerPlayer player) {
        // The client expects newest first, so the oldest-first deque is reversed. A missing log
        // sends an empty list, which is what a join or clear relies on.
        List<ItemStack> newestFirst = new ArrayList<>();
        ArrayDeque<ItemStack> log = logs.get(player.getUUID());
        if (log != null) {
            newestFirst.addAll(log);
            Collections.reverse(newestFirst);
        }
        RegistryOps<JsonElement> ops = FisherNet.ops(player);
        StringBuilder text = new StringBuilder("[");
        for (ItemStack stack : newestFirst) {
            String row = ops == null ? null : FisherNet.encodeRow(ops, stack);
            if (row == null) {
                continue;
            }
            // Only whole rows go out: a cut array would not parse on the client.
            if (text.length() + row.length() + 2 > FisherNet.MAX_TEXT) {
                break;
            }
            if (text.length() > 1) {
                text.append(',');
            }
            text.append(row);
        }
        Map<String, String> details = new HashMap<>();
        FisherNet.putChunks(details, text.append(']').toString());
        FisherNet.sendDetails(player, details);
    }
}
