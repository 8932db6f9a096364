/*
 * Checks that the mixin configs and the classes as loaded agree. It gathers every mixin named in
 * the "mixins" and "client" lists of both configs, prefixed with each config's package. Then it
 * collects the mixin named by each @MixinMerged method on the listed targets, plus each interface
 * those targets implement, where accessor mixins appear. The two sorted sets must be equal, so a
 * listed mixin that never applied fails, and so does an applied one that is not listed.
 */
package com.drabenix.exothermbutfisher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class MixinsApplyTest {
    /**
     * Targets are named by hand. A mixin aimed at a class missing from this list shows up as
     * listed but not applied.
     */
    private static final String[] TARGETS = {
        "net.minecraft.world.entity.projectile.FishingHook", "net.minecraft.world.inventory.AbstractContainerMenu",
        "net.minecraft.server.players.PlayerList", "net.minecraft.server.MinecraftServer",
        "net.minecraft.client.KeyMapping$Category", "net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl",
        "net.minecraft.client.Minecraft", "net.minecraft.client.resources.language.LanguageManager",
        "net.minecraft.client.Options"};

    @Test
    void everyMixinOfBothConfigsAppliesToItsTarget() throws Exception {
        Set<String> listed = new TreeSet<>();
        for (String config : new String[] {"exothermbutfisher.mixins.json", "exothermbutfisher.client.mixins.json"}) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(
                    getClass().getResourceAsStream("/" + config), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String list : new String[] {"mixins", "client"}) {
                // A config may have only one of the two lists.
                if (!json.has(list)) continue;
                for (JsonElement name : json.getAsJsonArray(list)) listed.add(json.get("package").getAsString() + "." + name.getAsString());
            }
        }
        Set<String> applied = new TreeSet<>();
        for (String target : TARGETS) {
            Class<?> type = Class.forName(target);
            for (Method method : type.getDeclaredMethods()) {
                MixinMerged merged = method.getAnnotation(MixinMerged.class);
                if (merged != null) applied.add(merged.mixin());
            }
            for (Class<?> accessor : type.getInterfaces()) applied.add(accessor.getName());
        }
        assertEquals(listed, applied);
    }
}
