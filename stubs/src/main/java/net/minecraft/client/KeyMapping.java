// Stand-in for the game's KeyMapping: a named key with its clicks and held state, and the key
// categories.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final InputConstants.Key key;
    private final Category category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
        ALL.put(name, this);
    }

    public String getName() { return name; }

    public Category getCategory() { return category; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return isDown; }

    public void setDown(boolean down) { isDown = down; }

    public boolean matches(KeyEvent event) {
        // Only keys bound by key code can match here; the game also matches keys bound by
        // scancode.
        return key.type() == InputConstants.Type.KEYSYM && key.value() == event.key();
    }

    /** A press of the key, with no screen open. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key.equals(key)) mapping.clickCount++;
    }

    public record Category(Identifier id) {
        private static final List<Category> SORT_ORDER = new ArrayList<>();
        public static final Category GAMEPLAY = register(Identifier.parse("gameplay"));
        public static final Category INVENTORY = register(Identifier.parse("inventory"));

        public static Category register(Identifier id) {
            for (Category c : SORT_ORDER) {
                if (c.id.equals(id)) throw new IllegalArgumentException("Category '" + id + "' is already registered.");
            }
            Category category = new Category(id);
            SORT_ORDER.add(category);
            return category;
        }
    }
}
