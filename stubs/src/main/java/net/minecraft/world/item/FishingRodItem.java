// Stand-in for Minecraft's FishingRodItem: casts a hook, or retrieves the one out and takes the wear.
package net.minecraft.world.item;

import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(int maxDamage) {
        super(maxDamage);
    }

    @Override
    public void use(Level level, Player player, InteractionHand hand) {
        ItemStack rod = player.getItemInHand(hand);
        if (player.fishing != null) {
            int wear = player.fishing.retrieve(rod);
            // No Unbreaking check here, unlike Minecraft's hurtAndBreak.
            rod.setDamageValue(rod.getDamageValue() + wear);
            if (rod.getDamageValue() >= rod.getMaxDamage()) player.setItemInHand(hand, ItemStack.EMPTY);
            Main.event("reel");
        } else {
            level.addFreshEntity(new FishingHook(player, level));
            Main.event("cast");
        }
    }
}
