// Stand-in for the game's EditBox: a line of text typed while focused, with a hint and a responder.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(CharacterEvent input) {
        if (!isFocused() || !active) return false;
        // Text always goes on the end here; the game's box inserts at the cursor, replaces a
        // selection and drops characters not allowed in chat.
        if (value.length() < maxLength) setValue(value + Character.toString(input.codepoint()));
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // Only backspace works here, always from the end; the game also handles delete, arrows,
        // home, end, copy and paste.
        if (!isFocused() || input.key() != InputConstants.KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected String describe() {
        return getMessage().getString() + ": " + (value.isEmpty() && hint != null ? "(" + hint.getString() + ")" : "'" + value + "'")
                + (isFocused() ? " focused" : "");
    }
}
