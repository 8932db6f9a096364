// Stand-in for the game's Checkbox: a 17 px box and its label; a click toggles it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    public interface OnValueChange { void onValueChange(Checkbox checkbox, boolean value); }

    private boolean selected;
    private final OnValueChange onValueChange;

    private Checkbox(int x, int y, Component message, Font font, boolean selected, OnValueChange onValueChange) {
        super(x, y, 17 + 4 + font.width(message), 17, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) { return new Builder(message, font); }

    public boolean selected() { return selected; }

    @Override
    public void onClick(MouseButtonEvent click, boolean doubleClick) {
        // Only a click toggles it here; the game's checkbox also toggles on Enter or space while
        // focused.
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    @Override
    protected String describe() { return (selected ? "[x] " : "[ ] ") + getMessage().getString(); }

    public static class Builder {
        private final Component message;
        private final Font font;
        private boolean selected;
        private OnValueChange onValueChange = (box, value) -> { };
        private int x;
        private int y;

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Checkbox build() { return new Checkbox(x, y, message, font, selected, onValueChange); }
    }
}
