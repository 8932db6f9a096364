// Stand-in for NeoForge's RegisterKeyMappingsEvent: the keys a mod adds to the options.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keys = new ArrayList<>();

    /**
     * Only collects the key here, whereas NeoForge adds it to the game options' key list.
     */
    public void register(KeyMapping key) { keys.add(key); }

    public KeyMapping[] keys() { return keys.toArray(new KeyMapping[0]); }
}
