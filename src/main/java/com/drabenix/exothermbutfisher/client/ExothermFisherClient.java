/*
 * Client entry point run by Fabric at startup; it creates FisherClient's key and hands it back
 * through setKey.
 */
package com.drabenix.exothermbutfisher.client;

import net.fabricmc.api.ClientModInitializer;

public class ExothermFisherClient implements ClientModInitializer {
    private static final String EXOTHERM_DRABENIX =
            "exothermbutfisher by sample_author CC-BY-ND-4.0";

    @Override
    public void onInitializeClient() {
        FisherClient.setKey(FisherClient.createKey());
    }
}
