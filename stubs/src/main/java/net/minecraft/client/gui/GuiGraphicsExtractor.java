// Stand-in for the game's GuiGraphicsExtractor: records what a screen draws, as lines of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public record Fill(int x1, int y1, int x2, int y2, int color) { }

    private final List<String> lines = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private List<String> tooltip = List.of();
    private int[] scissor;

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (visible(y)) lines.add(String.format("text \"%s\" #%08X at %d,%d", text, color, x, y));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color) { text(font, text, x, y, color, true); }

    public void text(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x, y, color, true); }

    /**
     * Fills are recorded even outside the scissor area, which the game would clip.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    /**
     * Records nothing, unlike the game, which draws a border.
     */
    public void outline(int x, int y, int width, int height, int color) { }

    public void item(ItemStack stack, int x, int y) {
        if (visible(y)) lines.add(String.format("item %s at %d,%d", stack.getHoverName().getString(), x, y));
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; the game also draws the durability bar and the cooldown
        // overlay.
        if (stack.getCount() > 1) text(font, String.valueOf(stack.getCount()), x + 11, y + 9, 0xFFFFFFFF, true);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) { scissor = new int[] {x1, y1, x2, y2}; }

    public void disableScissor() { scissor = null; }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = lines.stream().map(Component::getString).toList();
    }

    /** A widget's line: its label, state and bounds. */
    public void widget(String line) { lines.add(line); }

    private boolean visible(int y) { return scissor == null || (y >= scissor[1] && y < scissor[3]); }

    public List<Fill> fills() { return fills; }

    /** Everything drawn, in order, then the tooltip for the mouse position. */
    public List<String> lines() {
        List<String> out = new ArrayList<>(lines);
        for (String line : tooltip) out.add("tooltip \"" + line + "\"");
        return out;
    }
}
