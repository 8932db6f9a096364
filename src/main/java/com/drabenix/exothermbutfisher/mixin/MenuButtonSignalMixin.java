/*
 * Server-side intercept that routes catch-log signal ids to CatchTracker.onSignal and answers them
 * as handled, while every other button id passes through to vanilla.
 */
package com.drabenix.exothermbutfisher.mixin;

import com.drabenix.exothermbutfisher.CatchTracker;
import com.drabenix.exothermbutfisher.FisherNet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Server-side intercept of the catch-log button signals.
 */
@Mixin(AbstractContainerMenu.class)
public class MenuButtonSignalMixin {

    /**
     * HEAD plus cancellable lets setReturnValue skip the menu's own button handling for signal
     * ids.
     */
    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void exothermbutfisher$onSignal(Player player, int id,
                                            CallbackInfoReturnable<Boolean> cir) {
        // Unrecognised ids return without touching cir, so the vanilla clickMenuButton runs as
        // usual.
        if (!FisherNet.isSignal(id)) return;

        // Non-server players get no tracker call but still receive the true result below.
        if (player instanceof ServerPlayer sp) {
            try {
                CatchTracker.onSignal(sp, id);
            } catch (Throwable ignored) {

            }
        }
        // Always report a recognised signal as handled.
        cir.setReturnValue(true);
    }
}
