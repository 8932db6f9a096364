package com.drabenix.exothermfisher.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * The Mod Menu entry; it opens the catch log screen.
 */
public final class ExothermFisherModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The parent screen is not kept, and a new log screen is built on every open.
        return parent -> new CatchLogScreen();
    }
}
