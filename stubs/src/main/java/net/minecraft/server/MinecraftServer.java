// Stand-in for Minecraft's integrated server: one level, the player list, the tick and the
// fishing loot.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private static final Item[] FISH = {Items.COD, Items.COD, Items.COD, Items.SALMON, Items.SALMON, Items.PUFFERFISH, Items.TROPICAL_FISH};
    private static final Item[] JUNK = {Items.BONE, Items.STICK, Items.LEATHER_BOOTS, Items.FISHING_ROD};
    private static final Item[] TREASURE = {Items.ENCHANTED_BOOK, Items.NAME_TAG, Items.NAUTILUS_SHELL, Items.SADDLE, Items.BOW, Items.FISHING_ROD};

    /** Seeded, so a session typed twice plays out the same. */
    public final Random random = new Random(7);
    /** What the next catches will be, before the loot table is drawn from. */
    public final Deque<ItemStack> nextCatches = new ArrayDeque<>();
    private final Level overworld = new Level(this, false);
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    /**
     * Ignores hasTimeLeft, which Minecraft's server tick passes on to bound its work.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerPlayer player : playerList.getPlayers()) player.connection.handleIncoming();
        overworld.tick();
    }

    public PlayerList getPlayerList() { return playerList; }

    public int getTickCount() { return tickCount; }

    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.BUILT_IN; }

    public Level overworld() { return overworld; }

    /** Fish mostly, some junk and a little treasure (bows and rods enchanted). */
    public ItemStack nextCatch() {
        if (!nextCatches.isEmpty()) return nextCatches.poll();
        int roll = random.nextInt(100);
        if (roll < 85) return new ItemStack(FISH[random.nextInt(FISH.length)]);
        if (roll < 95) return new ItemStack(JUNK[random.nextInt(JUNK.length)]);
        ItemStack treasure = new ItemStack(TREASURE[random.nextInt(TREASURE.length)]);
        treasure.setEnchanted(treasure.is(Items.BOW) || treasure.is(Items.FISHING_ROD));
        return treasure;
    }
}
