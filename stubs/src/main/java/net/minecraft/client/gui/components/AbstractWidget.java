// Stand-in for the game's AbstractWidget: bounds, a label, active/visible/focused state, a tooltip
// and clicks.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;
    private boolean focused;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        g.widget(String.format("widget \"%s\"%s at %d,%d %dx%d", describe(), active ? "" : " inactive", x, y, width, height));
        extractWidgetRenderState(g, mouseX, mouseY, partialTick);
        if (tooltip != null && isMouseOver(mouseX, mouseY)) {
            g.setComponentTooltipForNextFrame(null, List.of(tooltip.message()), mouseX, mouseY);
        }
    }

    /** What the widget shows, for the stand-in's screen print. */
    protected String describe() { return message.getString(); }

    /** The stand-in's widgets draw nothing beyond their line, and narrate nothing. */
    protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) { }

    protected void updateWidgetNarration(NarrationElementOutput output) { }

    protected boolean isValidClickButton(MouseButtonInfo info) { return info.button() == 0; }

    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        // No click sound plays here, unlike the game's widget.
        if (!active || !visible || !isValidClickButton(click.buttonInfo()) || !isMouseOver(click.x(), click.y())) return false;
        onClick(click, doubleClick);
        return true;
    }

    public void onClick(MouseButtonEvent click, boolean doubleClick) { }

    /**
     * Drag and release do nothing and report false here; the game's widget passes them to its drag
     * and release hooks for a valid button and returns true.
     */
    public boolean mouseDragged(MouseButtonEvent click, double deltaX, double deltaY) { return false; }

    public boolean mouseReleased(MouseButtonEvent click) { return false; }

    public boolean keyPressed(KeyEvent input) { return false; }

    public boolean charTyped(CharacterEvent input) { return false; }
}
