package com.drabenix.exothermbutfisher.client.mixin;

import com.drabenix.exothermbutfisher.client.FisherClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every tick end on the client, hands control to {@link FisherClient#tick}.
 */
@Environment(EnvType.CLIENT)
@Mixin(Minecraft.class)
public class ClientTickMixin {

    /**
     * Runs once per client tick, after vanilla's own tick logic. The cast is how the mixin reaches
     * the Minecraft instance it is merged into.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void exothermbutfisher$onTickEnd(CallbackInfo ci) {
        try {
            FisherClient.tick((Minecraft) (Object) this);
        } catch (Throwable ignored) {
            // The client tick hook must never crash the client.
        }
    }
}
