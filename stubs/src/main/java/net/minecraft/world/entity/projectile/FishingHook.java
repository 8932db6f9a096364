// Stand-in for Minecraft's FishingHook: waits, bites for a window while nibble counts down, waits
// again; retrieved during a bite it brings up the next catch. Without a rod in hand it is gone.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class FishingHook extends Entity {
    private final Player owner;
    private int nibble;
    private int timeUntilBite;

    public FishingHook(Player owner, Level level) {
        super(level, UUID.randomUUID());
        this.owner = owner;
        owner.fishing = this;
        timeUntilBite = waitTicks();
    }

    private int waitTicks() {
        MinecraftServer server = level().getServer();
        // Waits 40 to 99 ticks here; Minecraft waits 100 to 600, less with Lure, then lets a fish
        // approach.
        return 40 + server.random.nextInt(60);
    }

    public Player getPlayerOwner() { return owner; }

    @Override
    public void tick() {
        if (owner.isRemoved() || owner.fishing != this
                || !(owner.getMainHandItem().is(Items.FISHING_ROD) || owner.getOffhandItem().is(Items.FISHING_ROD))) {
            discard();
        } else if (nibble > 0) {
            if (--nibble == 0) timeUntilBite = waitTicks();
        } else if (--timeUntilBite <= 0) {
            nibble = 20 + level().getServer().random.nextInt(20);
            Main.event("bite");
        }
    }

    /** Reels the line in: during a bite the catch is spawned and the rod takes one use of wear. */
    public int retrieve(ItemStack rod) {
        int wear = 0;
        if (nibble > 0) {
            level().addFreshEntity(new ItemEntity(level(), level().getServer().nextCatch()));
            wear = 1;
        }
        discard();
        return wear;
    }

    @Override
    public void discard() {
        super.discard();
        if (owner.fishing == this) owner.fishing = null;
    }
}
