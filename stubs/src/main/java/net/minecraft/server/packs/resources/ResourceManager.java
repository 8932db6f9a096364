// Stand-in for Minecraft's ResourceManager: the namespaces whose assets are loaded.
package net.minecraft.server.packs.resources;

import java.util.Set;

public interface ResourceManager {
    Set<String> getNamespaces();
}
