package com.drabenix.exothermbutfisher.mixin;

import com.drabenix.exothermbutfisher.CatchTracker;
import com.drabenix.exothermbutfisher.ExothermFisher;
import com.drabenix.exothermbutfisher.ExothermFisherConfig;
import com.drabenix.exothermbutfisher.FishBiteHandler;
import com.drabenix.exothermbutfisher.FisherNet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Two jobs on {@link FishingHook}:
 *
 *
 * 1) Detect the bite - we hook TAIL of FishingHook.tick() and watch the private "nibble"
 *    counter via @Shadow. Going from 0 to > 0 means bite, which is passed to {@link FishBiteHandler}.
 *
 * 2) wrap ItemEntity spawn inside retrieve() so we log the catch and, if the item is a treasure configured to toast,
 *    send a toast to the owner via {@link FisherNet}.
 */
@Mixin(FishingHook.class)
public abstract class FishingHookMixin {

    // "nibble" > 0 means biting.
    @Shadow private int nibble;

    /**
     * Per-hook edge state. Because it starts false, a hook that is already biting on its first
     * tick counts as a new bite.
     */
    @Unique private boolean exotherm$wasBiting = false;

    @Shadow
    public abstract Player getPlayerOwner();


    // Detect bite: nibble transitions 0 to >0 (the active bite window). Fire once per bite onset, server side.
    @Inject(method = "tick", at = @At("TAIL"))
    private void exotherm$onTick(CallbackInfo ci) {
        boolean biting = nibble > 0;
        // Fires only on the rising edge, so a bite lasting many ticks triggers once. Hooks on the
        // client have no ServerPlayer owner and so never trigger.
        if (biting && !exotherm$wasBiting) {
            Player owner = getPlayerOwner();
            if (owner instanceof ServerPlayer sp) FishBiteHandler.trigger(sp);
        }
        exotherm$wasBiting = biting;
    }

    // Catch: FishingHook.retrieve() spawns the loot through Level.addFreshEntity(ItemEntity)
    // Redirect that call so we see the exact ItemEntity (and owning player) before it lands.
    @Redirect(
            method = "retrieve",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"
            )
    )
    private boolean exotherm$onLootSpawn(Level level, Entity entity) {
        // Client-side calls and non-item entities pass straight through untouched.
        if (!level.isClientSide() && entity instanceof ItemEntity itemEntity) {
            Player owner = getPlayerOwner();
            if (owner instanceof ServerPlayer sp) {
                ItemStack stack = itemEntity.getItem();
                // Count it for the catch log regardless of whether it toasts.
                CatchTracker.record(sp, stack);
                // Builds the "namespace:path" form, e.g. "minecraft:cod", which is the key
                // isToastItem is queried with.
                Identifier traceId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                String traceItem = traceId.getNamespace() + ":" + traceId.getPath();
                // Toast only when the master gate (isToastTreasure) and the per-item config (isToastItem) agree.
                boolean willToast = ExothermFisherConfig.isToastTreasure(sp)
                        && ExothermFisherConfig.isToastItem(sp, traceItem)
                        && CatchTracker.isTreasureCatch(stack);
                ExothermFisher.LOGGER.info("[EXOTHERM-BUT-FISHER-TRACE] toast {} master={} item={} treasure={}",
                        traceItem,
                        ExothermFisherConfig.isToastTreasure(sp),
                        ExothermFisherConfig.isToastItem(sp, traceItem),
                        CatchTracker.isTreasureCatch(stack));
                if (willToast) {
                    FisherNet.sendToast(sp, stack);
                }
            }
        }
        // The entity is always spawned, and vanilla's result is returned, so retrieve() behaves
        // unchanged whatever tracking did.
        return level.addFreshEntity(entity);
    }
}
