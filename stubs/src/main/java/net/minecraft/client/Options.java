// Stand-in for the game's Options: the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 69, KeyMapping.Category.INVENTORY);
    /**
     * Holds only the use and inventory keys and the given extras, not the game's full list of
     * bindings.
     */
    public final KeyMapping[] keyMappings;

    public Options(KeyMapping... extraKeys) {
        KeyMapping[] keys = new KeyMapping[2 + extraKeys.length];
        keys[0] = keyUse;
        keys[1] = keyInventory;
        System.arraycopy(extraKeys, 0, keys, 2, extraKeys.length);
        keyMappings = keys;
        load();
    }

    /** Reads the saved bindings of keyMappings; the stand-in saves none, so all stay at default. */
    public void load() { }
}
