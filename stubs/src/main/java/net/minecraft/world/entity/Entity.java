// Stand-in for Minecraft's Entity: a level, a UUID and whether it is removed.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private boolean removed;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public boolean isRemoved() { return removed; }

    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }

    /**
     * Does nothing here; Minecraft's tick runs the base entity update.
     */
    public void tick() { }
}
