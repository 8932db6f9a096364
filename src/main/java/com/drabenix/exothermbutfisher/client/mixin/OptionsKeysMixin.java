package com.drabenix.exothermbutfisher.client.mixin;

import com.drabenix.exothermbutfisher.client.FisherClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Register our keybind by append our open catch log keybind to the options list before Options.load() builds key mapping map.
 */
@Environment(EnvType.CLIENT)
@Mixin(Options.class)
public class OptionsKeysMixin {

    @Shadow @Mutable public KeyMapping[] keyMappings;

    /**
     * Runs at HEAD so the key is already in the array when load() reads the saved bindings, which
     * lets its saved binding be restored.
     */
    @Inject(method = "load()V", at = @At("HEAD"))
    private void exothermbutfisher$appendKeys(CallbackInfo ci) {
        try {
            KeyMapping ours = FisherClient.openCatchLogKey();
            if (ours == null || keyMappings == null) return;
            List<KeyMapping> merged = new ArrayList<>(Arrays.asList(keyMappings));
            // Drop any existing mapping that already has our name
            for (KeyMapping k : keyMappings) {
                // Removing entries by name means repeated load() calls never leave two mappings
                // with our name.
                if (k == ours || k.getName().equals(ours.getName())) merged.remove(k);
            }
            merged.add(ours);
            keyMappings = merged.toArray(new KeyMapping[0]);
        } catch (Throwable ignored) {
            // options must never crash if the internals change
        }
    }
}
