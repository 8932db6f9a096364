// Stand-in for the game's CycleButton: "Caption: Value", each click moves to the next value.
package net.minecraft.client.gui.components;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, int index,
                        Function<T, Component> valueText, OnValueChange<T> onValueChange) {
        super(x, y, width, height, CommonComponents.optionNameValue(caption, valueText.apply(values.get(index))));
        this.caption = caption;
        this.values = values;
        this.index = index;
        this.valueText = valueText;
        this.onValueChange = onValueChange;
    }

    public static <T> Builder<T> builder(Function<T, Component> valueText, T initialValue) {
        return new Builder<>(valueText, initialValue);
    }

    public static Builder<Boolean> booleanBuilder(Component on, Component off, boolean initialValue) {
        return new Builder<Boolean>(v -> v ? on : off, initialValue).withValues(List.of(true, false));
    }

    public T getValue() { return values.get(index); }

    @Override
    public void onClick(MouseButtonEvent click, boolean doubleClick) {
        // Always steps forward here; the game's button steps back on a shift-click and also cycles
        // on the mouse wheel.
        index = (index + 1) % values.size();
        setMessage(CommonComponents.optionNameValue(caption, valueText.apply(getValue())));
        onValueChange.onValueChange(this, getValue());
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private final T initialValue;
        private List<T> values = List.of();

        Builder(Function<T, Component> valueText, T initialValue) {
            this.valueText = valueText;
            this.initialValue = initialValue;
        }

        public Builder<T> withValues(Collection<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, values, Math.max(0, values.indexOf(initialValue)),
                    valueText, onValueChange);
        }
    }
}
