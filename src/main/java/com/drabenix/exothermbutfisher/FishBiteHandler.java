package com.drabenix.exothermbutfisher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

/**
 * Answers a fish bite automatically: reels in, then recasts after the player's
 * configured delay, and optionally casts for players with auto-cast on.
 *
 * <p>Reeling is either asked of the client (autopress) or done on the server through
 * {@code gameMode.useItem}, with a hand swing played via reflection on whichever
 * {@code swing} overload the running version has.
 */
public class FishBiteHandler {

    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by mod-author CC-BY-ND-4.0";

    /** Pending recast queue: player UUID → ticks remaining before next cast. */
    private static final Map<UUID, Integer> pendingRecast = new HashMap<>();

    /** Drop a pending recast for a player. */
    public static void forget(UUID id) { pendingRecast.remove(id); }

    /**
     * Handle a bite detected on the server for this player's bobber.
     */
    public static void trigger(ServerPlayer player) {
        onBite(player);
    }

    private static void onBite(ServerPlayer player) {
        if (player.fishing == null) { return; }
        if (!ExothermFisherConfig.isAutoReel(player)) { return; }
        // A queued recast means this bite cycle was already answered. Further bite reports are
        // ignored until the recast fires.
        if (pendingRecast.containsKey(player.getUUID())) { return; }

        // Reel in now.
        pressOrDirect(player);

        // Schedule the next cast for the configured delay.
        pendingRecast.put(player.getUUID(), ExothermFisherConfig.delayTicks(player));
    }

    /**
     * Use the rod once: ask the client to press use when autopress is on, otherwise
     * reel directly on the server.
     */
    public static void pressOrDirect(ServerPlayer player) {
        // Gone, dead or spectating players get neither a press packet nor a server-side use.
        if (player.isRemoved() || player.hasDisconnected()
            || !player.isAlive() || player.isSpectator()) {
            return;
        }
        // With autopress the client performs the use, so the server does nothing more here.
        if (CatchTracker.isAutopress(player)) {
            FisherNet.sendOne(player, FisherNet.KEY_PRESS, "1");
        } else {
            reelAndSwing(player);
        }
    }

    /**
     * Reel on the server and schedule the next cast.
     */
    public static void fallbackReel(ServerPlayer player) {
        reelAndSwing(player);
        // The put overwrites any running countdown and restarts it at the configured delay.
        pendingRecast.put(player.getUUID(), ExothermFisherConfig.delayTicks(player));
    }

    public static void onServerTick(MinecraftServer server) {
        // Process pending recast queue.
        if (!pendingRecast.isEmpty()) {
            // The explicit iterator allows entries to be removed during the loop.
            Iterator<Map.Entry<UUID, Integer>> it = pendingRecast.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, Integer> entry = it.next();
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                // An offline player's entry is dropped, not kept for a later login.
                if (player == null) { it.remove(); continue; }

                // A stored delay of 13 counts down once per call and fires on the 13th call.
                int remaining = entry.getValue() - 1;
                if (remaining <= 0) {
                    // Only cast if no bobber is in the water (avoid double-cast).
                    if (player.fishing == null) { pressOrDirect(player); }
                    it.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }

        // Auto-cast: every second, nudge any online player who has it switched on and is
        // holding a rod with no bobber out. The recast queue only fires after a completed
        // bite→reel, so without this a first cast would never happen.
        if (server.getTickCount() % 20 == 0) {
            // This is reached once every 20 ticks, which is one second at the normal tick rate.
            for (UUID id : ExothermFisherConfig.autoCastIds()) {
                ServerPlayer player = server.getPlayerList().getPlayer(id);
                if (player == null || player.isRemoved() || player.hasDisconnected()
                        || !player.isAlive() || player.isSpectator()) { continue; }
                if (player.fishing != null) { continue; }                    // line already out
                // A queued recast will cast by itself. Nudging as well would give a second use,
                // which would reel the new line straight back in.
                if (pendingRecast.containsKey(player.getUUID())) { continue; } // already due
                if (rodHand(player) == null) { continue; }                   // nothing to cast
                pressOrDirect(player);
            }
        }
    }

    // --- Reel-in -------------------------------------------------------------------

    /**
     * Swing the rod hand and use the rod on the server.
     */
    private static void reelAndSwing(ServerPlayer player) {
        InteractionHand hand = rodHand(player);
        // Without a rod in either hand, there is no swing and no use.
        if (hand == null) { return; }
        swingBoth(player, hand);
        // Using the rod with a bobber out reels it in, and with none out it casts, so this one
        // call serves both reeling and recasting.
        player.gameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
    }

    // --- Swing ---------------------------------------------------------------------

    /** Whether {@code swing} has been probed yet. */
    private static boolean swingProbed = false;
    /** {@code swing(hand, boolean)}, or null if absent. */
    private static Method swingBothMethod = null;
    /** The {@code SwingAnimation} class, resolved by name; null if absent. */
    private static Class<?> swingAnimationClass = null;
    /** {@code swing(hand, SwingAnimation, boolean)}, or null if absent. */
    private static Method swingThreeMethod = null;

    /**
     * Find the available {@code swing} overload on the entity's concrete class.
     */
    private static void probeSwings(LivingEntity sample) {
        try {
            // getMethod finds public methods only, inherited ones included.
            swingBothMethod = sample.getClass().getMethod(
                "swing", InteractionHand.class, boolean.class);
            if (swingBothMethod != null) { return; }
        } catch (NoSuchMethodException absent) { swingBothMethod = null; }

        // Otherwise look for swing(hand, SwingAnimation, boolean), matched by parameter types.
        try {
            // Resolving by name lets this load where the class does not exist. The Throwable catch
            // covers the class being absent and linkage errors.
            swingAnimationClass = Class.forName("net.minecraft.world.item.component.SwingAnimation");
            swingThreeMethod = findSwingThree(sample);
        } catch (Throwable e) {
            swingAnimationClass = null; swingThreeMethod = null;
        }
    }

    private static Method findSwingThree(LivingEntity sample) {
        for (Method m : sample.getClass().getMethods()) {
            if (!m.getName().equals("swing") || m.getParameterCount() != 3) { continue; }
            Class<?>[] p = m.getParameterTypes();
            // Parameter types are matched by exact class identity.
            if (p[0] == InteractionHand.class && p[1] == swingAnimationClass && p[2] == boolean.class) {
                return m;
            }
        }
        return null;
    }

    /** The {@code SwingAnimation} constant names, for the probe trace. */
    private static String constNames() {
        try {
            if (swingAnimationClass == null) { return "none"; }
            // getEnumConstants returns null when the class is not an enum.
            Object[] cs = swingAnimationClass.getEnumConstants();
            if (cs != null) {
                StringBuilder sb = new StringBuilder();
                for (Object c : cs) { sb.append(((Enum<?>) c).name()).append(','); }
                return sb.toString();
            }
            // Not an enum: read the static fields of its own type instead.
            StringBuilder sb = new StringBuilder();
            for (Field f : swingAnimationClass.getFields()) {
                if (f.getType() == swingAnimationClass) { sb.append(f.getName()).append(','); }
            }
            return sb.toString();
        } catch (Throwable t) { return "error"; }
    }

    /** Pick a constant, preferring DEFAULT, WHACK, STAB, then anything but NONE. */
    private static Object pickAnimation() {
        try {
            Object[] cs = swingAnimationClass.getEnumConstants();
            if (cs != null && cs.length > 0) {
                for (String want : new String[]{ "DEFAULT", "WHACK", "STAB" }) {
                    for (Object c : cs) {
                        if (((Enum<?>) c).name().equalsIgnoreCase(want)) { return c; }
                    }
                }
                for (Object c : cs) {
                    if (!((Enum<?>) c).name().equalsIgnoreCase("NONE")) { return c; }
                }
                // This is reached only when every constant is named NONE.
                return cs[0];
            }
            // Same fallback as constNames — the constants may be fields, not an enum.
            for (String want : new String[]{ "DEFAULT", "WHACK", "STAB" }) {
                for (Field f : swingAnimationClass.getFields()) {
                    if (f.getType() == swingAnimationClass && f.getName().equalsIgnoreCase(want)) {
                        return f.get(null);
                    }
                }
            }
            for (Field f : swingAnimationClass.getFields()) {
                if (f.getType() != swingAnimationClass) { continue; }
                if (!f.getName().equalsIgnoreCase("NONE")) { return f.get(null); }
            }
            // A null here makes swingBoth skip the three-argument call.
            return null;
        } catch (Throwable t) { return null; }
    }

    /**
     * Swing the given hand through whichever {@code swing} overload this version has,
     * falling back to the one-argument form when neither richer form was used.
     */
    public static void swingBoth(LivingEntity entity, InteractionHand hand) {
        if (entity == null || hand == null) { return; }
        try {
            // Resolve the swing shape once and trace what was found.
            if (!swingProbed) {
                // The flag is set before probing, so a probe that fails is not retried. The
                // results come from the first entity's class and are reused for every later
                // entity.
                swingProbed = true;
                probeSwings(entity);
                ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] swing probe two={} animClass={} three={} consts={}",
                    swingBothMethod != null, swingAnimationClass, swingThreeMethod != null, constNames());
            }
            if (swingBothMethod != null) {
                // The return value is only logged.
                Object rv = swingBothMethod.invoke(entity, hand, true);
                ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] swing two -> {}", rv);
                return;
            } else if (swingThreeMethod != null && swingAnimationClass != null) {
                Object anim = pickAnimation();
                if (anim != null) {
                    Object rv = swingThreeMethod.invoke(entity, hand, anim, true);
                    ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] swing three {} -> {}", anim, rv);
                } else {
                    ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] swing three no pick");
                }
                // This returns even when nothing was picked, so this path never reaches the
                // one-argument fallback.
                return;
            } else {
                ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] swing skipped");
            }
        } catch (Throwable t) {
            // Trace the reflection probe/invoke so a report shows whether it even loaded.
            ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] swing failed {}", t.toString());
        }
        // This is reached only when neither richer overload was found or reflection threw.
        try {
            // Failures are ignored, because the swing is only an animation.
            entity.getClass().getMethod("swing", InteractionHand.class).invoke(entity, hand);
        } catch (Throwable ignored) { /* animation only */ }
    }

    /** Return which hand carries a fishing rod. */
    private static InteractionHand rodHand(ServerPlayer player) {
        // The main hand is checked first, so with a rod in both hands the main hand is used.
        if (player.getMainHandItem().is(Items.FISHING_ROD)) { return InteractionHand.MAIN_HAND; }
        if (player.getOffhandItem().is(Items.FISHING_ROD)) { return InteractionHand.OFF_HAND; }
        return null;
    }

}
