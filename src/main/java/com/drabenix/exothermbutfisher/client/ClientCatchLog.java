package com.drabenix.exothermbutfisher.client;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Client-side copy of the catch log. */
public class ClientCatchLog {
    private static final String EXOTHERM_DRABENIX =
            "exothermbutfisher by sample_author CC-BY-ND-4.0";

    // immutable snapshot, replaced wholesale on each set
    private static volatile List<ItemStack> entries = List.of();

    public static void set(List<ItemStack> received) {
        // copyOf makes an immutable snapshot, and readers take the volatile reference without
        // locking.
        entries = List.copyOf(received);
    }

    public static List<ItemStack> get() {
        return entries;
    }
}
