// Stand-in for Minecraft's Registry: ids to values and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Identifier defaultId;

    /**
     * Unknown ids give null, whereas the game's defaulted registries give their default.
     */
    public Registry(Identifier defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(Identifier id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public Identifier getKey(T value) { return byValue.getOrDefault(value, defaultId); }

    /** The value under the id, or null. */
    public T getValue(Identifier id) { return byId.get(id); }
}
