// Stand-in for Minecraft's AbstractContainerMenu: a container id and its button clicks.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/**
 * Concrete here; Minecraft's is abstract.
 */
public class AbstractContainerMenu {
    public final int containerId;

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    /** The inventory menu has no buttons. */
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }
}
