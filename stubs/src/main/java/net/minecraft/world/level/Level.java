// Stand-in for Minecraft's Level: the entities of one world, on the server or the client side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

public class Level {
    private final MinecraftServer server;
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();

    public Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() { return clientSide; }

    public MinecraftServer getServer() { return server; }

    public RegistryAccess.Frozen registryAccess() { return server.registryAccess(); }

    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ItemEntity item) {
            // The stand-in has no item physics: a caught item is picked up at once.
            Main.event("caught " + item.getItem().getHoverName().getString() + " x" + item.getItem().getCount()
                    + (item.getItem().isEnchanted() ? " (enchanted)" : ""));
            return true;
        }
        entities.add(entity);
        return true;
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
