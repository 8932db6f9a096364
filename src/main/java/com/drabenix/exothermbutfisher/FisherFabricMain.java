/*
 * Initializes the mod under Fabric by pointing the shared paths at the loader's config directory,
 * then running the common startup.
 */
package com.drabenix.exothermbutfisher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Fabric entry point for Exo Fisher.
 */
public class FisherFabricMain implements ModInitializer {

    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by mod-author CC-BY-ND-4.0";

    @Override
    public void onInitialize() {
        // Runs first because the config file path is resolved from FisherPaths.dir().
        FisherPaths.init(FabricLoader.getInstance().getConfigDir());
        ExothermFisher.init();
    }
}
