// Stand-in for Minecraft's Player: its open menu and its fishing hook.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** The player's inventory menu, container id 0, unless another menu is open. */
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu(0);
    public FishingHook fishing;

    protected Player(Level level, UUID uuid, ItemStack[] hands) {
        super(level, uuid, hands);
    }

    /**
     * Always false here; Minecraft's players report their game mode.
     */
    public boolean isSpectator() { return false; }
}
