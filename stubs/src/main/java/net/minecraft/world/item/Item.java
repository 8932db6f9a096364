// Stand-in for Minecraft's Item: a name key and a maximum damage.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxDamage;

    /**
     * Takes only a maximum damage, not Minecraft's Item.Properties.
     */
    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }

    public Component getName() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    /** Using the item in a hand; most items do nothing. */
    public void use(Level level, Player player, InteractionHand hand) { }

    @Override
    public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }
}
