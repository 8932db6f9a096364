/*
 * Tells CatchTracker.onJoin about a player once PlayerList.placeNewPlayer has finished, and
 * swallows any failure so the join continues.
 */
package com.drabenix.exothermbutfisher.mixin;

import com.drabenix.exothermbutfisher.CatchTracker;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Notify the catch tracker when a player joins.
 */
@Mixin(PlayerList.class)
public class PlayerJoinMixin {
    /**
     * TAIL runs after the vanilla placement body, so the tracker sees a fully placed player.
     */
    @Inject(method = "placeNewPlayer", at = @At("TAIL"))
    private void exothermbutfisher$onJoin(Connection connection, ServerPlayer player,
                                          CommonListenerCookie cookie, CallbackInfo ci) {
        try { CatchTracker.onJoin(player); } catch (Throwable ignored) {}
    }
}
