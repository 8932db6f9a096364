package com.drabenix.exothermbutfisher.client;

import com.drabenix.exothermbutfisher.FishBiteHandler;
import com.drabenix.exothermbutfisher.FisherNet;
import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;

/** Shared client logic: builds the catch-log key (in exotherm's key category), opens the
 *  log, and drives the per-tick sync work. */
public final class FisherClient {
    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by modauthor CC-BY-ND-4.0";
    private static KeyMapping openCatchLog;
    /** Ticks remaining to hold the use key (phantom input). */
    private static int pressTicks = 0;
    /** Whether the hello signal has been sent to the current server. */
    private static boolean helloSent = false;

    private FisherClient() {}

    /** Build the catch-log key without registering it; each loader registers it itself. */
    public static KeyMapping createKey() {
        // Only builds the key; tick does nothing until setKey has stored one.
        return new KeyMapping("key.exothermbutfisher.open_catch_log",
                resolveKeyboardType(), 74 /* J */, exothermCategory());
    }

    /** The keyboard input type, resolved by name; falls back to the first non-MOUSE entry. */
    private static InputConstants.Type resolveKeyboardType() {
        // Matched by name, not by constant, so any of these four names is accepted; the first in
        // enum order wins.
        for (InputConstants.Type t : InputConstants.Type.values())
            if (t.name().equals("KEYBOARD") || t.name().equals("KEYSYM")
                    || t.name().equals("KEYCODE") || t.name().equals("KEY")) return t;
        // no known keyboard name: first non-MOUSE entry
        for (InputConstants.Type t : InputConstants.Type.values())
            if (!t.name().equals("MOUSE")) return t;
        // Reached only if every entry is named MOUSE.
        throw new IllegalStateException("no keyboard type");
    }

    public static void setKey(KeyMapping key) { openCatchLog = key; }

    /** Per-tick: open the log when the key is pressed with no screen open, release the
     *  phantom use key, and send the hello once the server is known to support it. */
    public static void tick(Minecraft client) {
        if (openCatchLog == null) return;
        // All queued clicks are drained each tick, so a press made while a screen is open is
        // thrown away rather than opening the log later.
        while (openCatchLog.consumeClick()) {
            if (client.gui.screen() == null) client.gui.setScreen(new CatchLogScreen());
        }
        // Release the phantom use key once its hold time runs out.
        if (pressTicks > 0 && client.player != null) {
            // Counts the hold down across ticks and releases on the tick that reaches zero. With
            // no player the countdown pauses and the key stays down.
            if (--pressTicks == 0) releaseKey(client);
        }
        // Hello signal toward the server, sent once until cleared.
        if (!helloSent && client.player != null && ClientFisherState.supported()) {
            // Set before sending, so the hello is not retried even if sendSignal drops it; only
            // clearHello allows another.
            helloSent = true;
            sendSignal(FisherNet.HELLO);
        }
    }

    /** Send an op signal to the server through the container button-click packet. */
    public static void sendSignal(int id) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player or connection the signal is dropped, not queued.
        if (mc.player == null || mc.getConnection() == null) return;
        try {
            // The id travels in the button-id slot, tagged with the player's current container
            // menu.
            mc.getConnection().send(new ServerboundContainerButtonClickPacket(
                    mc.player.containerMenu.containerId, id));
        } catch (Throwable ignore) { /* best effort */ }
    }

    /** Begin a phantom use-key press, released by {@link #tick} two ticks later. Only
     *  begins if the key is not already held. */
    public static void pressKey() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return;
        try {
            // A use key that is already held is left alone, so releaseKey never cuts a real press
            // short.
            if (mc.options.keyUse == null || mc.options.keyUse.isDown()) return;
            mc.options.keyUse.setDown(true);
            pressTicks = 2;
        } catch (Throwable ignore) { pressTicks = 0; /* best effort */ }
    }

    private static void releaseKey(Minecraft client) {
        try { if (client.options != null && client.options.keyUse != null) client.options.keyUse.setDown(false); }
        catch (Throwable ignore) { } // best effort
    }

    /** Allow the hello to be sent again. */
    public static void clearHello() { helloSent = false; }

    /** Swing the hand holding the fishing rod, through {@link FishBiteHandler#swingBoth}. */
    public static void swingOwnRod(Minecraft mc) {
        try {
            if (mc == null || mc.player == null) return;
            InteractionHand hand = clientRodHand(mc);
            if (hand == null) return;
            FishBiteHandler.swingBoth(mc.player, hand);
        } catch (Throwable ignore) { } // best effort
    }

    /** The hand holding the fishing rod (main preferred), or null. */
    private static InteractionHand clientRodHand(Minecraft mc) {
        try {
            // Main hand is checked first, so with rods in both hands the main hand swings.
            if (mc.player.getMainHandItem().is(Items.FISHING_ROD))
                return InteractionHand.MAIN_HAND;
            if (mc.player.getOffhandItem().is(Items.FISHING_ROD))
                return InteractionHand.OFF_HAND;
            return null;
        } catch (Throwable ignore) { return null; } // best effort
    }

    /** The exotherm:main key category: reused if already registered, otherwise registered here. */
    private static KeyMapping.Category exothermCategory() {
        Identifier id = Identifier.fromNamespaceAndPath("exotherm", "main");
        // Looked up first so an existing exotherm:main category is shared rather than registered
        // twice.
        KeyMapping.Category found = findCategory(id);
        if (found != null) return found;
        try {
            return KeyMapping.Category.register(id);
        } catch (IllegalArgumentException already) {
            // register rejected the id; look again and rethrow only if it still cannot be found.
            found = findCategory(id);
            if (found != null) return found;
            throw already;
        }
    }

    private static KeyMapping.Category findCategory(Identifier id) {
        // Null when SORT_ORDER cannot be read; every lookup then misses and the caller falls
        // through to register.
        List<KeyMapping.Category> order = sortOrder();
        if (order == null) return null;
        for (KeyMapping.Category c : order) {
            try {
                // A failing entry is skipped so the rest of the list is still searched.
                if (c.id().equals(id)) return c;
            } catch (Throwable ignore) { }
        }
        return null;
    }

    /** Reflective handle to KeyMapping.Category's SORT_ORDER list, probed once; null if absent. */
    private static Field categorySortOrderField = null;
    private static boolean categorySortOrderProbed = false;

    @SuppressWarnings("unchecked")
    private static List<KeyMapping.Category> sortOrder() {
        if (!categorySortOrderProbed) {
            // Marked probed before trying, so a missing field is searched for only once.
            categorySortOrderProbed = true;
            try {
                categorySortOrderField = KeyMapping.Category.class.getDeclaredField("SORT_ORDER");
                categorySortOrderField.setAccessible(true);
            } catch (NoSuchFieldException absent) { categorySortOrderField = null; }
        }
        if (categorySortOrderField == null) return null;
        try {
            return (List<KeyMapping.Category>) categorySortOrderField.get(null);
        } catch (ReflectiveOperationException failed) { return null; }
    }

    public static KeyMapping openCatchLogKey() { return openCatchLog; }
}
