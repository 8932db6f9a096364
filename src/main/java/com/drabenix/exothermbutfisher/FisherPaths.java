package com.drabenix.exothermbutfisher;

import java.nio.file.Path;

/**
 * Where Fisher's files live: config/exotherm/.
 *
 * Until init() is called, the config dir is looked up from the mod loader reflectively, so no
 * loader is needed on the classpath.
 */
public final class FisherPaths {
    private FisherPaths() {}

    /**
     * Once init sets this, base() stops consulting the loaders.
     */
    private static Path override = null;

    /** Seed the config dir from the entry point. */
    public static void init(Path configDir) {
        override = configDir;
    }

    public static Path dir() {
        return base().resolve("exotherm");
    }

    private static Path base() {
        if (override != null) return override;
        // Not seeded yet: ask Fabric, then NeoForge, for the config dir; fall back to "config".
        try {
            // When Fabric is absent, ClassNotFoundException (a ReflectiveOperationException) lands
            // in the catch below, and NeoForge is tried next.
            Class<?> fl = Class.forName("net.fabricmc.loader.api.FabricLoader");
            Object inst = fl.getMethod("getInstance").invoke(null);
            return (Path) inst.getClass().getMethod("getConfigDir").invoke(inst);
        } catch (ReflectiveOperationException ignored) { }
        try {
            Class<?> fml = Class.forName("net.neoforged.fml.loading.FMLPaths");
            Object path = fml.getField("CONFIGDIR").get(null);
            return (Path) path.getClass().getMethod("get").invoke(path);
        } catch (ReflectiveOperationException ignored) { }
        // This is relative to the working directory, giving config/exotherm.
        return Path.of("config");
    }
}
