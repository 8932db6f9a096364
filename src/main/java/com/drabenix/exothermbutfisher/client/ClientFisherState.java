/*
 * Holds static, volatile client copies of the player's fisher settings, session and lifetime catch
 * counts, and whether the server answered. setAll applies a JSON object field by field, leaving
 * values for absent keys unchanged, and marks support; setSupported marks support alone. The local
 * setters let screens show a choice before the server sends settings back. reset restores the
 * defaults and clears FisherClient's hello.
 */
package com.drabenix.exothermbutfisher.client;

import com.drabenix.exothermbutfisher.ExothermFisherConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** Client copy of the player's fisher settings and catch stats. */
public class ClientFisherState {
    private static final String EXOTHERM_DRABENIX =
            "exothermbutfisher by sample_author CC-BY-ND-4.0";

    private static volatile boolean autoReel = true;
    private static volatile int delayTicks = ExothermFisherConfig.DEFAULT_DELAY_TICKS;
    private static volatile boolean autoCast = false;
    private static volatile boolean toastTreasure = false;
    /**
     * Item ids whose toasts are turned off; any id not in the set counts as enabled.
     */
    private static volatile Set<String> toastOff = new HashSet<>();
    private static volatile int total = 0;
    private static volatile int treasure = 0;
    /**
     * Local time until a settings update supplies the server's start time.
     */
    private static volatile long startMs = System.currentTimeMillis();
    private static volatile int lifetimeTotal = 0;
    private static volatile int lifetimeTreasure = 0;
    private static volatile boolean supported = false;

    public static void setAll(JsonObject o) {
        // A key that is present but holds the wrong JSON type makes the getter throw rather than
        // being skipped.
        if (o.has("autoReel")) autoReel = o.get("autoReel").getAsBoolean();
        if (o.has("delayTicks")) delayTicks = o.get("delayTicks").getAsInt();
        if (o.has("autoCast")) autoCast = o.get("autoCast").getAsBoolean();
        if (o.has("toastTreasure")) toastTreasure = o.get("toastTreasure").getAsBoolean();
        // A fresh set replaces the old one instead of being filled in place, so ids left out of
        // this update are re-enabled.
        if (o.has("toastOff") && o.get("toastOff").isJsonArray()) {
            Set<String> off = new HashSet<>();
            for (JsonElement e : o.getAsJsonArray("toastOff")) off.add(e.getAsString());
            toastOff = off;
        }
        if (o.has("total")) total = o.get("total").getAsInt();
        if (o.has("treasure")) treasure = o.get("treasure").getAsInt();
        if (o.has("startMs")) startMs = o.get("startMs").getAsLong();
        if (o.has("lifetimeTotal")) lifetimeTotal = o.get("lifetimeTotal").getAsInt();
        if (o.has("lifetimeTreasure")) lifetimeTreasure = o.get("lifetimeTreasure").getAsInt();
        // Any settings object, even one with no known keys, marks the server as supported.
        supported = true;
    }

    // marks the server as supported without a settings update
    public static void setSupported() {
        supported = true;
    }

    public static boolean supported() {
        return supported;
    }

    // back to the defaults and forget the hello
    public static void reset() {
        autoReel = true;
        delayTicks = ExothermFisherConfig.DEFAULT_DELAY_TICKS;
        autoCast = false;
        toastTreasure = false;
        // Cleared in place, whereas setAll swaps in a new set.
        toastOff.clear();
        total = 0;
        treasure = 0;
        startMs = System.currentTimeMillis();
        lifetimeTotal = 0;
        lifetimeTreasure = 0;
        supported = false;
        FisherClient.clearHello();
    }

    // local setters
    public static void setAutoReel(boolean value) { autoReel = value; }
    public static void setDelayTicks(int value) { delayTicks = value; }
    public static void setAutoCast(boolean value) { autoCast = value; }

    public static void setToastTreasure(boolean value) { toastTreasure = value; }
    public static boolean isToastItem(String id) { return !toastOff.contains(id); }
    /**
     * Enabling removes the id from the off set and disabling adds it; repeating either call
     * changes nothing.
     */
    public static void setToastItem(String id, boolean enabled) {
        if (enabled) toastOff.remove(id); else toastOff.add(id);
    }

    public static boolean autoReel() { return autoReel; }
    public static int delayTicks() { return delayTicks; }
    public static boolean autoCast() { return autoCast; }
    public static boolean toastTreasure() { return toastTreasure; }
    public static int total() { return total; }
    public static int treasure() { return treasure; }
    public static long startMs() { return startMs; }
    public static int lifetimeTotal() { return lifetimeTotal; }
    public static int lifetimeTreasure() { return lifetimeTreasure; }
}
