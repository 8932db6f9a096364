package com.drabenix.exothermbutfisher.client;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Injects this mod's bundled lang keys (en_us plus the given locale) over the current
 *  Language, falling back to it for every other key. */
@Environment(EnvType.CLIENT)
public final class LangInjector {
    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by modauthor CC-BY-ND-4.0";

    private LangInjector() {}

    /**
     * The requested locale loads second into the same map, so its keys override en_us keys of the
     * same name.
     */
    public static void apply(String code) {
        try {
            Map<String, String> ours = new HashMap<>();
            load("en_us", ours);                              // en_us as the fallback
            if (code != null && !code.equals("en_us")) load(code, ours);
            // With no bundled file found, or none parsed, the current Language stays in place.
            if (ours.isEmpty()) return;
            // Captured at this call; every key the mod lacks is delegated to this instance.
            Language base = Language.getInstance();
            Language.inject(new Language() {
                @Override public String getOrDefault(String key, String fallback) {
                    String hit = ours.get(key);
                    return hit != null ? hit : base.getOrDefault(key, fallback);
                }
                @Override public boolean has(String key) { return ours.containsKey(key) || base.has(key); }
                @Override public boolean isDefaultRightToLeft() { return base.isDefaultRightToLeft(); }
                @Override public FormattedCharSequence getVisualOrder(FormattedText text) { return base.getVisualOrder(text); }
            });
        } catch (Throwable ignore) { } // a missing lang resource must never break the client
    }

    private static void load(String code, Map<String, String> out) {
        String path = "/assets/exothermbutfisher/lang/" + code + ".json";
        try (InputStream in = LangInjector.class.getResourceAsStream(path)) {
            // A missing locale file is skipped silently; en_us keys still apply.
            if (in == null) return;
            Language.loadFromJson(in, out::put);
        } catch (Throwable ignore) { } // never break the client on a bad resource
    }
}
