/*
 * Runs each server (s) and client (c) job end to end through the Fabric entrypoints. Every test
 * starts a fresh TestGame, drives it with typed actions, and checks both the printed lines and the
 * state held by ClientFisherState, ClientCatchLog and ExothermFisherConfig. Signals go through
 * TestGame.signal, which also ticks the server. Most tests tick twice first so the join handshake
 * has finished before anything else.
 */
package com.drabenix.exothermbutfisher;

import static com.drabenix.exothermbutfisher.TestGame.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabenix.exothermbutfisher.client.ClientCatchLog;
import com.drabenix.exothermbutfisher.client.ClientFisherState;
import com.drabenix.exothermbutfisher.client.FisherClient;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Each job of shared/JOBS.md, from the Fabric entrypoints on the stand-in game. */
class FabricJobsTest {
    /** Ticks one at a time until the text is printed; how many ticks that took. */
    private static int ticksUntil(TestGame game, String line) {
        // Gives up after 1000 ticks and returns -1, which fails the "> 0" checks instead of
        // looping forever.
        for (int i = 1; i <= 1000; i++) if (count(game.run("tick"), line) > 0) return i;
        return -1;
    }

    @Test
    void s1_startLoadsTheSettingsFromTheConfigFolder() throws Exception {
        // The settings file exists before start, so a true result shows it was read at startup.
        try (TestGame game = TestGame.withSettings(false, "{\"autoCast\": true}")) {
            // The test's relative config path must resolve to the same file as FisherPaths.dir()
            // does.
            assertEquals(FisherPaths.dir().resolve("exothermbutfisher.json"), TestGame.CONFIG.toAbsolutePath());
            assertTrue(ExothermFisherConfig.isAutoCast(game.player()));
            game.run("tick");
            // The client learns the setting only after a tick has sent the state across.
            assertTrue(ClientFisherState.autoCast());
        }
    }

    @Test
    void s2_biteIsReeledAndRecastAfterThePlayersDelay() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2", "hold fishing_rod", "use");
            assertTrue(ticksUntil(game, "bite") > 0);
            // Counting restarts after the bite, so this many ticks from bite to recast is exactly
            // the player's delay.
            assertEquals(ExothermFisherConfig.DEFAULT_DELAY_TICKS, ticksUntil(game, "cast"));
            game.signal(FisherNet.DELAY_BASE + 30);
            assertTrue(ticksUntil(game, "bite") > 0);
            // After the signal the same path takes 30 ticks.
            assertEquals(30, ticksUntil(game, "cast"));
            assertTrue(count(game.fish("cod"), "caught Raw Cod") > 0);

            game.signal(FisherNet.REEL_OFF);
            game.run("use");
            assertTrue(ticksUntil(game, "bite") > 0);
            // With auto-reel off, a bite is still seen but nothing is reeled in 60 ticks.
            assertEquals(0, count(game.run("tick 60"), "reel"));
        }
    }

    @Test
    void s3_autoCastCastsOnlyWithARodInHand() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            game.signal(FisherNet.CAST_ON);
            // Auto-cast is on, but with an empty hand nothing casts in 40 ticks.
            assertEquals(0, count(game.run("tick 40"), "cast"));
            // Once a rod is held, exactly one cast happens within 21 ticks.
            assertEquals(1, count(game.run("hold fishing_rod", "tick 21"), "cast"));
        }
    }

    @Test
    void s4_catchesAreLoggedAndCounted() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            game.fish("cod salmon");
            List<String> names = ClientCatchLog.get().stream().map(s -> s.getHoverName().getString()).toList();
            // The log is newest first. Cod was caught before salmon, so the last two entries
            // reversed read cod, salmon.
            assertEquals(List.of("Raw Cod", "Raw Salmon"), names.subList(names.size() - 2, names.size()).reversed());
            assertEquals(names.size(), ClientFisherState.total());
            assertEquals(names.size(), ClientFisherState.lifetimeTotal());
            // The lifetime total is saved to the settings file as well as sent to the client.
            assertTrue(Files.readString(TestGame.CONFIG).contains("\"lifetimeTotal\": " + names.size()));

            // A respawn makes a new player object with the same id: the log and session go on.
            ServerPlayer respawned = new ServerPlayer(game.main.server, "Player", new ItemStack[] {ItemStack.EMPTY, ItemStack.EMPTY});
            // The new object shares the id and connection, so catches keep going to the same log
            // and session count.
            respawned.connection = game.player().connection;
            CatchTracker.record(respawned, new ItemStack(Items.COD));
            game.run("tick");
            assertEquals(names.size() + 1, ClientCatchLog.get().size());
            assertEquals(names.size() + 1, ClientFisherState.total());
        }
    }

    @Test
    void s5_treasureToastFollowsTheMasterAndItemSwitches() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            // Treasure toasts are off by default, even for an enchanted rod.
            assertEquals(0, count(game.fish("enchanted fishing_rod"), "toast "));
            game.signal(FisherNet.TOAST_ON);
            // With toasts on, the plain rod is no treasure, so only the enchanted one toasts.
            String out = game.fish("fishing_rod enchanted fishing_rod");
            assertEquals(1, count(out, "toast Treasure caught! | Fishing Rod"));
            // ITEM_BASE + 2 × 1 switches off item index 1. That is the fishing rod here, so the
            // same catch no longer toasts.
            game.signal(FisherNet.ITEM_BASE + 2);
            assertEquals(0, count(game.fish("enchanted fishing_rod"), "toast "));
        }
    }

    @Test
    void s6_settingsFromTheClientAreSavedAndSentBack() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            game.signal(FisherNet.REEL_OFF);
            game.signal(FisherNet.DELAY_BASE + 30);
            // ITEM_BASE + 2 × 3 switches off item index 3, the name tag.
            game.signal(FisherNet.ITEM_BASE + 2 * 3);
            assertFalse(ClientFisherState.autoReel());
            assertEquals(30, ClientFisherState.delayTicks());
            assertFalse(ClientFisherState.isToastItem("minecraft:name_tag"));
            String saved = Files.readString(TestGame.CONFIG);
            // Each change is both saved to the file and sent back to the client, as the checks
            // above show.
            assertTrue(saved.contains("\"autoReel\": false") && saved.contains("\"delayTicks\": 30") && saved.contains("minecraft:name_tag"));
        }
    }

    @Test
    void s7_rejoiningStartsAFreshSessionAndKeepsLifetimeTotals() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            game.fish("cod");
            int lifetime = ClientFisherState.lifetimeTotal();
            ServerPlayer before = game.player();
            game.run("leave");
            // Leaving clears autopress for the old player object.
            assertFalse(CatchTracker.isAutopress(before));
            game.run("join", "tick 2");
            assertTrue(ClientCatchLog.get().isEmpty());
            assertEquals(0, ClientFisherState.total());
            // A rejoin empties the session log and total but keeps the lifetime total.
            assertEquals(lifetime, ClientFisherState.lifetimeTotal());
            assertTrue(CatchTracker.isAutopress(game.player()));
        }
    }

    @Test
    void c1_keyIsBuiltInItsCategoryAndListedOnceHoweverOftenOptionsLoad() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            KeyMapping key = FisherClient.openCatchLogKey();
            // The key is filed under the exotherm:main category.
            assertEquals(Identifier.fromNamespaceAndPath("exotherm", "main"), key.getCategory().id());
            game.main.client.options.load();
            game.main.client.options.load();
            // Loading the options again must not add the key a second time.
            assertEquals(1, Arrays.stream(game.main.client.options.keyMappings).filter(k -> k == key).count());
        }
    }

    @Test
    void c2_syncAppliesStripsTheModsDetailsAndResetsOnDisconnect() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick");
            assertTrue(ClientFisherState.supported());
            // The mod's state key rides in the same details map as another mod's key.
            FisherNet.sendDetails(game.player(), Map.of("other:key", "kept", FisherNet.KEY_STATE, "{\"autoCast\":true}"));
            game.run("tick");
            assertTrue(ClientFisherState.autoCast());
            Field stored = ClientCommonPacketListenerImpl.class.getDeclaredField("customReportDetails");
            stored.setAccessible(true);
            // The private customReportDetails field is read by reflection. Only the other key is
            // left in it, so the mod strips its own entries after applying them.
            assertEquals(Map.of("other:key", "kept"), stored.get(game.main.client.getConnection()));
            game.fish("cod");
            game.run("leave");
            assertFalse(ClientFisherState.supported());
            assertFalse(ClientFisherState.autoCast());
            // Leaving resets the support flag, the settings shown and the catch log on the client.
            assertTrue(ClientCatchLog.get().isEmpty());
        }
    }

    @Test
    void c3_helloIsSentOncePerConnection() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            assertTrue(CatchTracker.isAutopress(game.player()));
            // A second onJoin on the same connection leaves autopress off. Only a new connection,
            // through leave and join, turns it back on.
            CatchTracker.onJoin(game.player());
            game.run("tick 5");
            assertFalse(CatchTracker.isAutopress(game.player()));
            game.run("leave", "join", "tick 2");
            assertTrue(CatchTracker.isAutopress(game.player()));
        }
    }

    @Test
    void c4_catchLogScreenShowsRowsStatsAndLifetime() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            game.fish("cod salmon");
            int n = ClientCatchLog.get().size();
            // J opens the screen on the following tick, and "screen" prints what it draws.
            String screen = game.run("key J", "tick", "screen");
            assertTrue(screen.contains("screen Catch Log"));
            assertTrue(screen.contains("item Raw Salmon") && screen.contains("text \"Raw Salmon\""));
            assertTrue(screen.contains("\"" + n + " caught · 0 treasure · 0 min"));
            // Each catch here costs the rod one use out of 64, so n catches leave 64 − n.
            // #FFAAAAAA is the grey of a healthy rod.
            assertTrue(screen.contains("\"Lifetime: " + n + " caught · 0 treasure · Rod: " + (64 - n) + "/64 uses left\" #FFAAAAAA"));
            assertTrue(screen.contains("text \"" + n + " catches\""));
            // Pressing J again closes the screen.
            assertTrue(game.run("key J").contains("screen closed"));

            // The search "salmon" keeps one of the n rows, and the count shows both numbers.
            assertTrue(game.run("key J", "tick", "click Search", "type salmon", "key J", "screen").contains("1 of " + n + " catches"));
            game.run("leave", "key escape", "modmenu");
            String offline = game.run("screen");
            assertTrue(offline.contains("The server does not run Exo Fisher"));
            // Once disconnected, the mod-menu screen explains that the server lacks the mod and
            // shows its controls as inactive, while Done still works.
            assertTrue(offline.contains("widget \"Auto-reel: ON\" inactive") && offline.contains("widget \"Done\" at"));
        }
    }

    @Test
    void c5_screenControlsChangeTheStateAndSignalTheServer() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            ServerPlayer player = game.player();
            game.run("tick 2");
            game.fish("cod");
            // One click on each control turns auto-cast on, turns auto-reel off, and moves the
            // delay from the default to 30. The server then holds the same values.
            game.run("key J", "tick", "click Auto-cast", "click Auto-reel", "click Delay", "tick 2");
            assertTrue(ClientFisherState.autoCast() && ExothermFisherConfig.isAutoCast(player));
            assertFalse(ExothermFisherConfig.isAutoReel(player));
            assertEquals(30, ExothermFisherConfig.delayTicks(player));

            assertTrue(game.run("click Toasts").contains("screen Treasure Toasts"));
            // Show treasure turns the master switch on, and Name Tag turns that item off.
            game.run("click Show treasure", "click Name Tag", "tick 2");
            assertTrue(ExothermFisherConfig.isToastTreasure(player));
            assertFalse(ExothermFisherConfig.isToastItem(player, "minecraft:name_tag"));
            assertTrue(game.run("click Done").contains("screen Catch Log"));

            // Clear empties the log on the client, and the screen then shows its empty message.
            game.run("click Clear", "tick 2");
            assertTrue(ClientCatchLog.get().isEmpty());
            assertTrue(game.run("screen").contains("Nothing caught yet"));
        }
    }

    @Test
    void c6_modLangIsLaidOverTheGamesLanguage() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            assertEquals("Catch Log", Language.getInstance().getOrDefault("gui.exothermbutfisher.title"));
            // The mod's keys and the game's own keys resolve through the same Language.
            assertEquals("Raw Cod", Language.getInstance().getOrDefault("item.minecraft.cod"));
        }
    }

    @Test
    void c7_modMenuOpensTheCatchLog() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            assertTrue(game.run("modmenu").contains("screen Catch Log"));
        }
    }

    @Test
    void searchMatchesTheNameOrTheIdPath() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            for (String item : new String[] {"cod", "tropical_fish"}) CatchTracker.record(game.player(), Main.parseItem(item));
            game.run("tick", "key J", "tick", "click Search");
            // "raw" matches the name Raw Cod but not Tropical Fish, so one of two shows.
            assertTrue(game.run("type raw", "screen").contains("1 of 2 catches"));
            // Three backspaces erase "raw". The typed "tropical_" then matches the id path
            // tropical_fish, since the shown name has a space instead of the underscore.
            assertTrue(game.run("key backspace", "key backspace", "key backspace", "type tropical_", "screen").contains("item Tropical Fish"));
        }
    }

    @Test
    void wheelAndThumbDragStayWithinTheList() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            for (int i = 0; i < 30; i++) CatchTracker.record(game.player(), Main.parseItem("cod"));
            // Thirty rows overflow the list. A scroll of −100 goes far past the end, yet the
            // thumb's bottom stops at 188. Scrolling back up stops its top at 64, and a drag past
            // the end also stops at 188.
            game.run("tick", "key J", "tick", "mouse 100 100", "scroll -100");
            assertEquals(188, thumb(game.draw(100, 100)).y2());
            game.run("scroll 100");
            assertEquals(64, thumb(game.draw(100, 100)).y1());
            game.run("drag 390 70 300");
            assertEquals(188, thumb(game.draw(100, 100)).y2());
        }
    }

    private static GuiGraphicsExtractor.Fill thumb(GuiGraphicsExtractor g) {
        // The thumb is the only fill drawn in colour 0x90FFFFFF. orElseThrow fails the test if no
        // thumb is drawn.
        return g.fills().stream().filter(f -> f.color() == 0x90FFFFFF).findFirst().orElseThrow();
    }

    @Test
    void delaySnapsToTheNearestPreset() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            // Each pair is the delay sent in ticks and the label's expected value in tenths of a
            // second. For example, 25 expects "Delay: 1.5s".
            for (int[] delay : new int[][] {{9, 3}, {20, 7}, {25, 15}}) {
                game.signal(FisherNet.DELAY_BASE + delay[0]);
                String label = "Delay: " + (delay[1] / 10.0) + "s";
                assertTrue(game.run("key J", "tick", "screen", "key J").contains(label), label);
            }
        }
    }

    @Test
    void oneCatchReadsSingularAndTheRodGaugeTurnsRedAtTenPercent() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            game.run("tick 2");
            game.fish("cod");
            // Rejoining starts a fresh session, so the single catch below makes the count exactly
            // 1.
            game.run("leave", "join", "tick 2");
            CatchTracker.record(game.player(), Main.parseItem("cod"));
            game.run("tick", "key J", "tick");
            game.player().getMainHandItem().setDamageValue(57);
            String grey = game.run("screen");
            assertTrue(grey.contains("text \"1 catch\""));
            // Damage 57 leaves 7 of 64 uses, which is above 10% (6.4), so the text stays grey.
            assertTrue(grey.contains("Rod: 7/64 uses left\" #FFAAAAAA"));
            game.player().getMainHandItem().setDamageValue(58);
            // Damage 58 leaves 6 uses, below 10%, and the text turns red.
            assertTrue(game.run("screen").contains("Rod: 6/64 uses left\" #FFFF5555"));
        }
    }

    @Test
    void pressAskedWhileAScreenIsOpenIsReeledByTheServer() throws Exception {
        try (TestGame game = TestGame.start(false)) {
            // The catch log opens while the hook is out, so the press asked for must be handled by
            // the server.
            game.run("tick 2", "loot cod", "hold fishing_rod", "use", "tick", "key J", "tick");
            assertTrue(ticksUntil(game, "caught Raw Cod") > 0);
            assertTrue(game.main.client.gui.screen() != null);
        }
    }
}
