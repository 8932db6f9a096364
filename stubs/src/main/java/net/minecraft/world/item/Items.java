// Stand-in for Minecraft's Items: the fishing rod and what fishing can bring up.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", new Item(0));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(64));
    public static final Item BOW = register("bow", new Item(384));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(0));
    public static final Item NAME_TAG = register("name_tag", new Item(0));
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", new Item(0));
    public static final Item SADDLE = register("saddle", new Item(0));
    public static final Item COD = register("cod", new Item(0));
    public static final Item SALMON = register("salmon", new Item(0));
    public static final Item PUFFERFISH = register("pufferfish", new Item(0));
    public static final Item TROPICAL_FISH = register("tropical_fish", new Item(0));
    public static final Item BONE = register("bone", new Item(0));
    public static final Item STICK = register("stick", new Item(0));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item(65));

    private Items() {}

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.parse(path), item);
    }
}
