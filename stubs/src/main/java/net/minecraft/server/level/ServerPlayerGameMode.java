// Stand-in for Minecraft's ServerPlayerGameMode: using the item in a hand.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ServerPlayerGameMode {
    /**
     * No spectator or cooldown check, unlike Minecraft.
     */
    public void useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (!stack.isEmpty()) stack.getItem().use(level, player, hand);
    }
}
