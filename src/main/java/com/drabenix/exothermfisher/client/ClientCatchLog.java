package com.drabenix.exothermfisher.client;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The client-side copy of the player's catch log, newest first.
 *
 * <p>Written from the networking receiver and read by the screen. The volatile
 * reference is enough: payloads are applied on the render thread and replaced
 * wholesale, so readers can never observe a half-built list.
 */
public class ClientCatchLog {
    /**
     * An unmodifiable copy. The screen keeps this list across frames and compares it by identity,
     * so it is never changed in place.
     */
    private static volatile List<ItemStack> entries = List.of();

    public static void set(List<ItemStack> received) {
        entries = List.copyOf(received);
    }

    public static List<ItemStack> get() {
        return entries;
    }
}
