/*
 * Tests CatchTracker on a started game. It checks the 200-entry catch log, how signal ids map onto
 * player settings, and which catches count as treasure.
 */
package com.drabenix.exothermbutfisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabenix.exothermbutfisher.client.ClientCatchLog;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CatchTrackerTest {
    @Test
    void logKeepsTheNewest200NewestFirst() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            // Counts run from 1 to 205, so each stack's count marks its order. After one tick the
            // client holds the newest 200, newest first: count 205 at index 0 and count 6 (205 −
            // 199) at index 199.
            for (int i = 1; i <= 205; i++) CatchTracker.record(game.player(), new ItemStack(Items.COD, i));
            game.run("tick");
            List<ItemStack> log = ClientCatchLog.get();
            assertEquals(200, log.size());
            assertEquals(205, log.get(0).getCount());
            assertEquals(6, log.get(199).getCount());
        }
    }

    @Test
    void signalsMapToTheirSettingsAndUnknownIdsDoNothing() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            ServerPlayer player = game.player();
            game.run("tick 2");
            // DELAY_BASE plus n sets the delay to n ticks.
            CatchTracker.onSignal(player, FisherNet.DELAY_BASE + 30);
            assertEquals(30, ExothermFisherConfig.delayTicks(player));
            // Item signals are ITEM_BASE + 2 × index in TOAST_ORDER, plus 1 to switch the item on
            // or 0 to switch it off. Index 4 is the nautilus shell here.
            CatchTracker.onSignal(player, FisherNet.ITEM_BASE + 2 * 4);
            assertFalse(ExothermFisherConfig.isToastItem(player, "minecraft:nautilus_shell"));
            CatchTracker.onSignal(player, FisherNet.ITEM_BASE + 2 * 4 + 1);
            assertTrue(ExothermFisherConfig.isToastItem(player, "minecraft:nautilus_shell"));
            // A setting change sends the state details on the next tick.
            assertTrue(game.run("tick").contains("details [exothermbutfisher:state]"));

            // An index equal to TOAST_ORDER.length is one past the end. Together with the two
            // unknown signals below, it must print nothing and leave the earlier settings as they
            // were.
            CatchTracker.onSignal(player, FisherNet.ITEM_BASE + 2 * FisherNet.TOAST_ORDER.length);
            CatchTracker.onSignal(player, FisherNet.SIGNAL_BASE + 7);
            CatchTracker.onSignal(player, FisherNet.SIGNAL_BASE + 999);
            assertEquals("", game.run("tick"));
            assertEquals(30, ExothermFisherConfig.delayTicks(player));
            assertTrue(ExothermFisherConfig.toastOff(player).isEmpty());
        }
    }

    @Test
    void rodAndBowAreTreasureOnlyWhenEnchanted() {
        // A fishing rod counts only when enchanted and a plain bow does not. A name tag counts on
        // its own, and cod never does.
        assertTrue(CatchTracker.isTreasureCatch(Main.parseItem("enchanted fishing_rod")));
        assertFalse(CatchTracker.isTreasureCatch(Main.parseItem("fishing_rod")));
        assertFalse(CatchTracker.isTreasureCatch(Main.parseItem("bow")));
        assertTrue(CatchTracker.isTreasureCatch(Main.parseItem("name_tag")));
        assertFalse(CatchTracker.isTreasureCatch(Main.parseItem("cod")));
    }
}
