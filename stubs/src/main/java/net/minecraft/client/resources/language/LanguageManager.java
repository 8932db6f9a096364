// Stand-in for the game's LanguageManager: on reload, the lang files of every loaded namespace
// (en_us, then the current code) become the Language.
package net.minecraft.client.resources.language;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.locale.Language;
import net.minecraft.server.packs.resources.ResourceManager;

public class LanguageManager {
    private String currentCode;

    public LanguageManager(String code) {
        currentCode = code;
    }

    public String getSelected() { return currentCode; }

    public void setSelected(String code) { currentCode = code; }

    public void onResourceManagerReload(ResourceManager resources) {
        Map<String, String> translations = new HashMap<>();
        for (String code : currentCode.equals("en_us") ? List.of("en_us") : List.of("en_us", currentCode)) {
            for (String namespace : resources.getNamespaces()) {
                // Lang files come from the classpath, not through the resource manager, so
                // resource packs are never read, unlike the game.
                try (InputStream in = LanguageManager.class.getResourceAsStream("/assets/" + namespace + "/lang/" + code + ".json")) {
                    if (in != null) Language.loadFromJson(in, translations::put);
                } catch (java.io.IOException ignored) { }
            }
        }
        Language.inject(Language.fromMap(translations));
    }
}
