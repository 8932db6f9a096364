/*
 * After the language manager reloads resources, passes its current language code to
 * LangInjector.apply, and swallows any failure so a reload never breaks.
 */
package com.drabenix.exothermbutfisher.client.mixin;

import com.drabenix.exothermbutfisher.client.LangInjector;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(LanguageManager.class)
public abstract class LanguageReloadMixin {

    /**
     * Read only at TAIL, after the vanilla reload body has finished running.
     */
    @Shadow private String currentCode;

    @Inject(method = "onResourceManagerReload", at = @At("TAIL"))
    private void exothermbutfisher$applyLang(ResourceManager manager, CallbackInfo ci) {
        try {
            LangInjector.apply(currentCode);
        } catch (Throwable ignored) { }
    }
}
