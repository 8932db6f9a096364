/*
 * Tells CatchTracker.onLeave about a player after PlayerList.remove finishes, and ignores any
 * failure.
 */
package com.drabenix.exothermbutfisher.mixin;

import com.drabenix.exothermbutfisher.CatchTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Notify the catch tracker when a player is removed from the server.
 */
@Mixin(PlayerList.class)
public class PlayerLeaveMixin {
    /**
     * TAIL means the tracker is notified only after the vanilla removal body has run.
     */
    @Inject(method = "remove", at = @At("TAIL"))
    private void exothermbutfisher$onLeave(ServerPlayer player, CallbackInfo ci) {
        try { CatchTracker.onLeave(player); } catch (Throwable ignored) {}
    }
}
