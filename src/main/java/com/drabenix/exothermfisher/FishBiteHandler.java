package com.drabenix.exothermfisher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;

public class FishBiteHandler {

	// Ticks to wait after reeling in before casting again.
	private static final int RECAST_DELAY_TICKS = 13;

	// Tracks players pending a recast and how many ticks remain before we cast.
	private static final Map<ServerPlayer, Integer> pendingRecast = new HashMap<>();

	/**
	 * The invoker calls every registered listener in registration order.
	 */
	public static final Event<BiteListener> BITE_DETECTED = EventFactory.createArrayBacked(
			BiteListener.class,
			listeners -> player -> {
				for (BiteListener listener : listeners) {
					listener.onBite(player);
				}
			}
	);

	/** Fires the bite event for the given player. */
	public static void trigger(ServerPlayer player) {
		BITE_DETECTED.invoker().onBite(player);
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(FishBiteHandler::onServerTick);
		BITE_DETECTED.register(FishBiteHandler::onBite);
	}

	private static void onBite(ServerPlayer player) {
		// A player already waiting on a recast is skipped, so repeated bites can't reel twice or
		// restart the countdown.
		if (!ExothermFisherConfig.autoReelEnabled) return;

		// Reel in now and schedule the recast; bites are ignored while a
		// recast is still pending.
		if (pendingRecast.containsKey(player)) return;
		reelAndSwing(player);
		pendingRecast.put(player, RECAST_DELAY_TICKS);
	}

	private static void onServerTick(MinecraftServer server) {
		if (pendingRecast.isEmpty()) return;

		Iterator<Map.Entry<ServerPlayer, Integer>> it = pendingRecast.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<ServerPlayer, Integer> entry = it.next();
			// Decremented before the check, so a value of 13 fires on the 13th tick after the
			// bite.
			int ticksLeft = entry.getValue() - 1;

			if (ticksLeft <= 0) {
				// The second use of the rod casts the line again.
				reelAndSwing(entry.getKey());
				// Removed through the iterator; removing from the map directly here would break
				// the iteration.
				it.remove();
			} else {
				entry.setValue(ticksLeft);
			}
		}
	}

	private static void reelAndSwing(ServerPlayer player) {
		// Players removed or disconnected while a recast was pending are skipped.
		if (player.isRemoved() || player.hasDisconnected()) return;

		// The main hand wins when both hands hold a rod. The off hand is used only when the main
		// hand does not hold one.
		InteractionHand hand = player.getMainHandItem().is(Items.FISHING_ROD)
				? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
		// Neither hand holds a rod, so nothing is used.
		if (!player.getItemInHand(hand).is(Items.FISHING_ROD)) return;

		player.swing(hand, true);
		// Use the rod: reels in a cast line, or casts a new one.
		player.gameMode.useItem(player, player.level(), player.getItemInHand(hand), hand);
	}

	@FunctionalInterface
	public interface BiteListener {
		void onBite(ServerPlayer player);
	}
}
