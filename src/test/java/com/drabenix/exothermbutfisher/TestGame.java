/*
 * Owns one started game and captures everything it prints. Main.setOut sends the game's printing
 * into a buffer before the start, run resets that buffer around each batch of typed actions, and
 * close leaves the game and restores System.out. The factory methods clear or write the shared
 * settings file before starting, and the helpers build on run for signalling, fishing and counting
 * lines.
 */
package com.drabenix.exothermbutfisher;

import com.drabenix.exothermbutfisher.client.FisherClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** The stand-in game started with the mod, as the README's start does, and what it printed. */
final class TestGame implements AutoCloseable {
    /**
     * Relative to the working directory, and shared by every game started in the same run.
     */
    static final Path CONFIG = Path.of("config/exotherm/exothermbutfisher.json");

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Main main;

    private TestGame(boolean neoforge) throws Exception {
        // Set before the start so that startup printing is captured too.
        Main.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        main = Main.start(neoforge);
    }

    /** A new game with no settings file yet. */
    static TestGame start(boolean neoforge) throws Exception {
        Files.deleteIfExists(CONFIG);
        return new TestGame(neoforge);
    }

    /** A new game whose settings file, written before the start, holds this entry for the player. */
    static TestGame withSettings(boolean neoforge, String entry) throws Exception {
        UUID id;
        // A first game starts only to learn the player's id and is closed at once. The file is
        // then written before the real start reads it.
        try (TestGame first = start(neoforge)) {
            id = first.player().getUUID();
        }
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{\"players\": {\"" + id + "\": " + entry + "}}");
        return new TestGame(neoforge);
    }

    /** Runs the actions as typed at the start; returns what the game printed meanwhile. */
    String run(String... actions) {
        // Cleared first, so the result holds only what these actions printed.
        printed.reset();
        for (String action : actions) main.command(action);
        return printed.toString(StandardCharsets.UTF_8);
    }

    ServerPlayer player() { return main.player(); }

    /** A signal as the screens send it; the server handles it on the next tick. */
    void signal(int id) {
        FisherClient.sendSignal(id);
        // Two ticks let the server handle the signal and send the new state back.
        main.tick(2);
    }

    /** Fishes up the catches named, then puts the rod away until the recast has passed, and takes it back. */
    String fish(String loot) {
        // One catch per word once "enchanted " is removed. For example, "enchanted fishing_rod
        // cod" gives 2.
        int want = loot.replace("enchanted ", "").split(" ").length;
        if (player().getMainHandItem().isEmpty()) run("hold fishing_rod");
        // Casts only when no hook is out. Otherwise an empty action is passed in its place.
        StringBuilder out = new StringBuilder(run("loot " + loot, player().fishing == null ? "use" : ""));
        // Ticks until one "caught " line per catch has been printed, up to 2000 ticks.
        for (int i = 0; i < 2000 && count(out.toString(), "caught ") < want; i++) out.append(run("tick"));
        ItemStack rod = player().getMainHandItem();
        // An empty hand for 20 ticks lets the recast pass without casting. The same rod stack is
        // then put back.
        out.append(run("hold none", "tick 20"));
        player().setItemInHand(InteractionHand.MAIN_HAND, rod);
        return out.toString();
    }

    /** Lines of the output that start with the text. */
    static int count(String out, String start) {
        return (int) out.lines().filter(l -> l.startsWith(start)).count();
    }

    /** What the open screen draws, with the mouse at x, y. */
    GuiGraphicsExtractor draw(int x, int y) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        main.client.gui.screen().extractRenderState(g, x, y, 0);
        return g;
    }

    @Override
    public void close() {
        // Leaving first, then restoring System.out, so later output no longer goes into this
        // game's buffer.
        main.leave();
        Main.setOut(System.out);
    }
}
