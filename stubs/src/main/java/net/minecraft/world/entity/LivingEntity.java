// Stand-in for Minecraft's LivingEntity: two hands and the swing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    /** Main hand, then off hand. */
    protected final ItemStack[] hands;

    protected LivingEntity(Level level, UUID uuid, ItemStack[] hands) {
        super(level, uuid);
        this.hands = hands;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public void swing(InteractionHand hand) { swing(hand, false); }

    /**
     * Only logs here and ignores updateSelf; Minecraft starts the swing animation and, on the
     * server, broadcasts it.
     */
    public void swing(InteractionHand hand, boolean updateSelf) {
        Main.event("swing " + hand.name().toLowerCase() + (level().isClientSide() ? " (client)" : ""));
    }
}
