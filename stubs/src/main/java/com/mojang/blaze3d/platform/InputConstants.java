// Stand-in for the game's InputConstants: key types and keys.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_ENTER = 257;
    public static final int KEY_BACKSPACE = 259;

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        /**
         * Always makes a new Key, while the game caches one per value.
         */
        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) { }

    private InputConstants() {}
}
