// Stand-in for Minecraft's Component: literal text, or a translation key with arguments that is
// read through the current Language.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public interface Component extends FormattedText {
    static Component literal(String text) { return new Text(text, null, new Object[0]); }

    static Component translatable(String key, Object... args) { return new Text(null, key, args); }

    static Component empty() { return literal(""); }

    /** The stand-in draws no styles; the colour a screen draws with is what it shows. */
    default Component withStyle(ChatFormatting style) { return this; }

    /**
     * Two Text values with equal arguments are equal only if they share one args array, since a
     * record compares arrays by reference; the game's translatable text compares arguments element
     * by element.
     */
    record Text(String literal, String key, Object[] args) implements Component {
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

        @Override
        public String getString() {
            if (key == null) return literal;
            String format = Language.getInstance().getOrDefault(key, key);
            Matcher m = ARG.matcher(format);
            StringBuilder out = new StringBuilder();
            int next = 0;
            while (m.find()) {
                String piece;
                if (m.group(2).equals("%")) {
                    piece = "%";
                } else {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object arg = index < args.length ? args[index] : "";
                    piece = arg instanceof FormattedText text ? text.getString() : String.valueOf(arg);
                }
                m.appendReplacement(out, Matcher.quoteReplacement(piece));
            }
            return m.appendTail(out).toString();
        }

        @Override
        public String toString() { return getString(); }
    }
}
