package com.drabenix.exothermbutfisher.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod Menu integration: the config button opens the catch log. */
@Environment(EnvType.CLIENT)
public final class ExothermFisherModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The parent screen is not passed on, so the catch log opens without it.
        return parent -> new CatchLogScreen();
    }
}
