// Stand-in for Fabric Loader: the config folder, and the entrypoints that the fabric.mod.json files
// on the class path name.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    /** config/ under the working folder, as in a game folder. */
    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(key)) continue;
                    for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                        String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                        // Only a class name with a no-argument constructor works here; Fabric
                        // Loader also takes static field and method references and language
                        // adapters.
                        out.add(Class.forName(name).asSubclass(type).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) {
            // Fabric Loader reports such a failure with its EntrypointException instead.
            throw new IllegalStateException("could not create the '" + key + "' entrypoints", e);
        }
        return out;
    }
}
