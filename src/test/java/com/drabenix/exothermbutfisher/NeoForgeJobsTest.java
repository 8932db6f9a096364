/*
 * Runs the NeoForge jobs through the @Mod entry classes. It checks settings loading, the payload
 * mirror, the client wiring, and that log, state, toast and press data reach the client as the
 * sync payload. Each test starts its own game with neoforge set to true.
 */
package com.drabenix.exothermbutfisher;

import static com.drabenix.exothermbutfisher.TestGame.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drabenix.exothermbutfisher.client.ClientCatchLog;
import com.drabenix.exothermbutfisher.client.ClientFisherState;
import com.drabenix.exothermbutfisher.client.FisherClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The NeoForge jobs, from the @Mod classes on the stand-in game (a JVM with only the common mixins). */
class NeoForgeJobsTest {
    @Test
    void s1_commonEntryLoadsTheSettingsSetsTheMirrorAndRegistersThePayload() throws Exception {
        // The settings file is written before start, so the common entry must read it while
        // constructing.
        try (TestGame game = TestGame.withSettings(true, "{\"autoCast\": true}")) {
            assertTrue(ExothermFisherConfig.isAutoCast(game.player()));
            assertInstanceOf(FisherNeoMirror.class, FisherNet.mirror);
            // State sent on the tick goes out as the exothermbutfisher:sync payload, which the
            // client then applies.
            assertTrue(game.run("tick").contains("payload exothermbutfisher:sync"));
            assertTrue(ClientFisherState.autoCast());
        }
    }

    @Test
    void n1_clientEntryWiresTheConfigScreenKeyTickAndLogout() throws Exception {
        try (TestGame game = TestGame.start(true)) {
            assertTrue(game.run("modmenu").contains("screen Catch Log"));
            game.run("key escape");
            // The open-log key must be in the options' key list, so J opens the screen.
            assertTrue(Arrays.asList(game.main.client.options.keyMappings).contains(FisherClient.openCatchLogKey()));
            assertTrue(game.run("tick 2", "key J", "tick").contains("screen Catch Log"));
            assertTrue(CatchTracker.isAutopress(game.player()));
            game.fish("cod");
            game.run("leave");
            assertFalse(ClientFisherState.supported());
            assertTrue(ClientCatchLog.get().isEmpty());
        }
    }

    @Test
    void n2_logStateToastAndPressTravelAsThePayload() throws Exception {
        try (TestGame game = TestGame.start(true)) {
            game.run("tick 2");
            game.signal(FisherNet.TOAST_ON);
            String out = game.fish("enchanted fishing_rod cod");
            // Only the enchanted rod is treasure, so exactly one toast appears.
            assertEquals(1, count(out, "toast Treasure caught! | Fishing Rod"));
            List<String> names = ClientCatchLog.get().stream().map(s -> s.getHoverName().getString()).toList();
            // Newest first: the cod fished last heads the log, ahead of the rod.
            assertEquals(List.of("Raw Cod", "Fishing Rod"), names.subList(0, 2));
            assertEquals(names.size(), ClientFisherState.total());
            assertEquals(1, ClientFisherState.treasure());

            // A log longer than one plain string of the game still arrives whole.
            NeoFisherLink.sendLog(game.player(), "[" + String.join(",", Collections.nCopies(1000, "{\"id\":\"minecraft:cod\",\"count\":1}")) + "]");
            game.run("tick");
            assertEquals(200, ClientCatchLog.get().size());
        }
    }

    @Test
    void mirrorSendsWhatTheDetailsCarryAndSkipsAMalformedState() throws Exception {
        try (TestGame game = TestGame.start(true)) {
            game.run("tick 2");
            // The state is an array, not an object, so only the press goes out: one payload.
            new FisherNeoMirror().mirror(game.player(), Map.of(FisherNet.KEY_STATE, "[\"autoCast\"]", FisherNet.KEY_PRESS, "1"));
            assertEquals(1, count(game.run("tick"), "payload "));
            // A well-formed state alone makes exactly one payload, and the client applies it.
            new FisherNeoMirror().mirror(game.player(), Map.of(FisherNet.KEY_STATE, "{\"autoCast\":true}"));
            assertEquals(1, count(game.run("tick"), "payload "));
            assertTrue(ClientFisherState.autoCast());
        }
    }
}
