// Stand-in for Minecraft's Language: the translations in force.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public abstract class Language {
    private static volatile Language instance = fromMap(Map.of());

    public static Language getInstance() { return instance; }

    public static void inject(Language language) { instance = language; }

    public static void loadFromJson(InputStream in, BiConsumer<String, String> output) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                .getAsJsonObject().entrySet()) {
            output.accept(e.getKey(), e.getValue().getAsString());
        }
    }

    public static Language fromMap(Map<String, String> translations) {
        return new Language() {
            @Override public String getOrDefault(String key, String fallback) { return translations.getOrDefault(key, fallback); }
            @Override public boolean has(String key) { return translations.containsKey(key); }
            // This is always false and text keeps its logical order, whereas the game's client
            // language reorders right-to-left scripts.
            @Override public boolean isDefaultRightToLeft() { return false; }
            @Override public FormattedCharSequence getVisualOrder(FormattedText text) { return text::getString; }
        };
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);

    public abstract boolean isDefaultRightToLeft();

    public abstract FormattedCharSequence getVisualOrder(FormattedText text);
}
