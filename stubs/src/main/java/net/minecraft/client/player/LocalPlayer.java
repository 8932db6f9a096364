// Stand-in for the game's LocalPlayer. In the integrated stand-in it shares its hands with the
// server's player, in place of the game's inventory sync.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, ItemStack[] hands) {
        super(level, uuid, hands);
    }
}
