// Stand-in for Minecraft's RegistryAccess: the stand-in's registries are the built-in ones.
package net.minecraft.core;

public interface RegistryAccess {
    interface Frozen extends RegistryAccess { }

    Frozen BUILT_IN = new Frozen() { };
}
