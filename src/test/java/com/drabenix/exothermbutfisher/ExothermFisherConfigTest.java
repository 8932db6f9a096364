/*
 * Tests load and save of the settings file in a fresh temporary folder per test. FisherPaths
 * points there, and each test writes raw JSON and reloads. It covers entries left out at defaults,
 * the old bare-array format, unreadable files and delay clamping.
 */
package com.drabenix.exothermbutfisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** S8: the settings file, through load and save on a config folder of the test's own. */
class ExothermFisherConfigTest {
    /**
     * JUnit gives each test its own empty folder, so no test sees another's file.
     */
    @TempDir Path dir;
    private Path file;
    private final ServerPlayer alex = new ServerPlayer(new MinecraftServer(), "Alex", new ItemStack[] {ItemStack.EMPTY, ItemStack.EMPTY});

    @BeforeEach
    void useOwnFolder() {
        // Points the config root at the temp folder. The file then lives in its exotherm
        // subfolder, as resolved below.
        FisherPaths.init(dir);
        file = dir.resolve("exotherm/exothermbutfisher.json");
        // debugLog is a static field and would carry over from an earlier test that read it as
        // true.
        ExothermFisherConfig.debugLog = false;
    }

    /**
     * Writes the file, then loads it, so each test reads back exactly the JSON it wrote.
     */
    private void write(String json) throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        ExothermFisherConfig.load();
    }

    @Test
    void entriesAtDefaultsAreLeftOut() throws Exception {
        write("{}");
        ExothermFisherConfig.setAutoCast(alex, true);
        // The setter saves at once: the player's id is in the file without an explicit save.
        assertTrue(Files.readString(file).contains(alex.getUUID().toString()));
        ExothermFisherConfig.setAutoCast(alex, false);
        ExothermFisherConfig.setDelayTicks(alex, ExothermFisherConfig.DEFAULT_DELAY_TICKS);
        // Once every setting is back at its default, the player's entry is dropped from the file
        // altogether.
        assertFalse(Files.readString(file).contains(alex.getUUID().toString()));

        ExothermFisherConfig.load();
        assertFalse(ExothermFisherConfig.isAutoCast(alex));
        // With no entry, the reload gives the defaults: auto-cast off and auto-reel on.
        assertTrue(ExothermFisherConfig.isAutoReel(alex));
    }

    @Test
    void oldBareArrayReadsAsAutoReelOffAndDebugLogIsKept() throws Exception {
        // The older file was a bare array of player ids, and each listed id reads as auto-reel
        // off. The bad id beside it does not stop the load.
        write("[\"" + alex.getUUID() + "\", \"not-a-uuid\"]");
        assertFalse(ExothermFisherConfig.isAutoReel(alex));

        // The top-level debugLog flag is read on load and written back by save.
        write("{\"debugLog\": true, \"players\": {}}");
        assertTrue(ExothermFisherConfig.debugLog);
        ExothermFisherConfig.save();
        assertTrue(Files.readString(file).contains("\"debugLog\": true"));
    }

    @Test
    void unreadableFileReadsAsDefaults() throws Exception {
        write("{\"players\": {\"" + alex.getUUID() + "\": {\"autoCast\": true}}}");
        assertTrue(ExothermFisherConfig.isAutoCast(alex));
        // Truncated JSON does not keep the earlier value: the whole file reads as defaults, so
        // auto-cast goes back to off.
        write("{\"players\": {\"" + alex.getUUID() + "\": {\"autoCast\": tr");
        assertFalse(ExothermFisherConfig.isAutoCast(alex));
    }

    @Test
    void delayOutsideFourToFortyIsClamped() throws Exception {
        // Delays are clamped to 4..40 both on load (100 becomes 40) and on set (1 becomes 4).
        write("{\"players\": {\"" + alex.getUUID() + "\": {\"delayTicks\": 100}}}");
        assertEquals(40, ExothermFisherConfig.delayTicks(alex));
        ExothermFisherConfig.setDelayTicks(alex, 1);
        assertEquals(4, ExothermFisherConfig.delayTicks(alex));
    }
}
