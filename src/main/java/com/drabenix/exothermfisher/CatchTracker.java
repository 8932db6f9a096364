package com.drabenix.exothermfisher;

import com.drabenix.exothermfisher.net.CatchLogPayload;
import com.drabenix.exothermfisher.net.ClearCatchLogPayload;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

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

    /** Per-player log, oldest first. */
    private static final Map<ServerPlayer, ArrayDeque<ItemStack>> logs = new HashMap<>();

    public static void register() {
        // A fresh game session starts with an empty log, so any client state
        // left over from the previous session is wiped on join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(handler.player));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> logs.remove(handler.player));

        ServerPlayNetworking.registerGlobalReceiver(ClearCatchLogPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            // The clear request is handed to the server thread before it touches the shared map.
            context.server().execute(() -> {
                logs.remove(player);
                send(player);
            });
        });
    }

    /** Records a freshly caught stack and syncs the player's log. */
    public static void record(ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }

        // A player's deque is created on their first non-empty catch and lives until disconnect or
        // clear.
        ArrayDeque<ItemStack> log = logs.computeIfAbsent(player, p -> new ArrayDeque<>());
        log.addLast(stack.copy()); // copy in case the caller mutates the stack afterwards
        // A while loop rather than a single removal, so the log still ends at the cap if it is
        // ever over it.
        while (log.size() > MAX_ENTRIES_PER_PLAYER) {
            log.removeFirst();
        }

        send(player);
    }

    private static void send(ServerPlayer player) {
        // The client expects newest first, so the oldest-first deque is reversed. A missing log
        // sends an empty list, which is what a join or clear relies on.
        List<ItemStack> newestFirst = new ArrayList<>();
        ArrayDeque<ItemStack> log = logs.get(player);
        if (log != null) {
            newestFirst.addAll(log);
            Collections.reverse(newestFirst);
        }
        ServerPlayNetworking.send(player, new CatchLogPayload(newestFirst));
    }
}
