package com.drabenix.exothermbutfisher.mixin;

import com.drabenix.exothermbutfisher.FishBiteHandler;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * End of tick server side bite handling.
 *
 * <p>We hook {@code tickServer} at TAIL and run {@link FishBiteHandler#onServerTick} once per server tick.
 */
@Mixin(MinecraftServer.class)
public class ServerTickMixin {

    /**
     * Runs after vanilla has ticked every level for this server tick. Hook ticks, and any bite
     * triggers they fired, have already happened.
     */
    @Inject(method = "tickServer", at = @At("TAIL"))
    private void exothermbutfisher$onTickEnd(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        try {
            FishBiteHandler.onServerTick((MinecraftServer) (Object) this);
        } catch (Throwable ignored) {
            // Never let a failure here break the server tick
        }
    }
}
