// Stand-in for FML's FMLPaths: config/ under the working folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /**
     * The folder is always config under the working directory here, whereas FML places it under
     * the game directory.
     */
    public Path get() { return Path.of("config").toAbsolutePath(); }
}
