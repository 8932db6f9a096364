/*
 * Draws the client's copy of the catch log as a searchable, scrollable list inside a centred
 * panel, with a clear button in the footer. ClientCatchLog.get() is the only data source:
 * refreshFilter snapshots it into filterSource and builds filtered from it, and each frame
 * compares references so a replaced log rebuilds the rows. Scrolling is held as one pixel offset,
 * scroll, which wheel, drag and filter changes all pass through clampScroll. thumbHeight, thumbY
 * and dragThumb map that offset linearly onto the scrollbar track and back. init must run before
 * any rendering or input, since it sets the panel geometry and creates the widgets those methods
 * use.
 */
package com.drabenix.exothermfisher.client;

import com.drabenix.exothermbutfisher.FisherNet;
import com.drabenix.exothermbutfisher.client.ClientCatchLog;
import com.drabenix.exothermbutfisher.client.FisherClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Scrollable list of everything caught this session. Each row shows an item
 * sprite, its name, and the vanilla item tooltip on hover. A search box above
 * the list filters it.
 */
public class CatchLogScreen extends Screen {
    /**
     * Row pitch in pixels; the filled band of each row is 16 tall with a 2 pixel gap, and the
     * scroll, thumb and row maths all assume this value.
     */
    private static final int ROW_HEIGHT = 18;

    /**
     * Colours are ARGB ints, so the high byte is alpha; DIM darkens the world behind the panel
     * without hiding it.
     */
    private static final int DIM = 0xB0000000;
    private static final int PANEL_BG = 0xF5121218; // near-opaque dark slate
    private static final int PANEL_EDGE = 0xFF4A4A55;
    /**
     * Low-alpha white tints over PANEL_BG, used for odd rows and for the hovered row.
     */
    private static final int ROW_ALT = 0x18FFFFFF;
    private static final int ROW_HOVER = 0x30FFFFFF;
    private static final int TEXT_MAIN = 0xFFE8E8EC;
    private static final int TEXT_DIM = 0xFF9A9AA4;

    private EditBox searchBox;
    private Button clearButton;

    /**
     * Rows shown: the same list object as filterSource when the search is blank, otherwise a new
     * list of matches.
     */
    private List<ItemStack> filtered = List.of();
    /**
     * Compared by reference, not contents, in extractRenderState, so a replaced log is noticed
     * even when its size is unchanged.
     */
    private List<ItemStack> filterSource = List.of(); // log identity the filter was built from
    /**
     * Held by the screen rather than the box so init can restore it into a newly built search box.
     */
    private String filterText = "";
    /**
     * Pixel offset into the content, 0 at the first row, kept between 0 and max(0, rows * 18 -
     * listH) by clampScroll.
     */
    private double scroll;
    /**
     * Set by a left click on the scrollbar until a mouse release; while set, drags move the thumb
     * and the thumb draws brighter.
     */
    private boolean draggingThumb;
    /**
     * Pixels from the thumb's top to the grab point, so a drag keeps that same point of the thumb
     * under the cursor.
     */
    private double thumbGrabOffset;

    // Panel geometry, computed in init().
    private int left;
    private int top;
    private int panelW;
    private int panelH;
    private int listTop;  // first pixel of the scrollable area
    /**
     * Panel height minus 44 pixels of title and search box above and 22 of footer below; a 200
     * tall panel gives 134, about 7.4 rows.
     */
    private int listH;

    public CatchLogScreen() {
        super(Component.translatable("gui.exothermbutfisher.title"));
    }

    @Override
    protected void init() {
        // Panel is at most 250 by 200 but keeps 20 pixels of margin per side on small windows,
        // e.g. a 200 wide window gives a 160 wide panel.
        panelW = Math.min(250, this.width - 40);
        panelH = Math.min(200, this.height - 40);
        left = (this.width - panelW) / 2;
        top = (this.height - panelH) / 2;

        // The list begins below the search box, which spans top + 24 to top + 38.
        listTop = top + 44;
        listH = panelH - 44 - 22;

        this.searchBox = new EditBox(this.font, left + 8, top + 24, panelW - 16, 14,
                Component.translatable("gui.exothermbutfisher.search"));
        // Caps the needle that refreshFilter tests against every row at 64 characters.
        this.searchBox.setMaxLength(64);
        this.searchBox.setHint(Component.translatable("gui.exothermbutfisher.search_hint")
                .withStyle(ChatFormatting.DARK_GRAY));
        // Set before the responder is attached, so restoring the text triggers no refilter; the
        // end of init refilters anyway.
        this.searchBox.setValue(filterText);
        // Each edit rebuilds the rows and re-clamps, since fewer matches can leave the old offset
        // past the end.
        this.searchBox.setResponder(s -> {
            filterText = s;
            refreshFilter();
            clampScroll();
        });
        try {
            this.searchBox.setTooltip(Tooltip.create(
                    Component.translatable("gui.exothermbutfisher.search.tooltip")));
        } catch (Throwable ignored) {
            // The tooltip is cosmetic; the search box works without it.
        }
        addRenderableWidget(this.searchBox);

        // Bottom-right corner of the panel, sharing the footer row with the hint text drawn in
        // extractRenderState.
        this.clearButton = Button.builder(Component.translatable("gui.exothermbutfisher.clear"),
                        b -> clearLog())
                .bounds(left + panelW - 52, top + panelH - 20, 44, 14)
                .build();
        this.clearButton.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.clear.tooltip")));
        addRenderableWidget(this.clearButton);

        // Rebuilds from the current log and clamps any carried-over scroll, since listH is
        // recomputed above.
        refreshFilter();
        clampScroll();
    }

    private void clearLog() {
        // The server's CLEAR handler drops its log and sends back an empty list.
        FisherClient.sendSignal(FisherNet.CLEAR);
        ClientCatchLog.set(List.of()); // optimistic; server confirms via a fresh sync
    }

    /**
     * Takes the log snapshot first so filterSource and filtered come from one list even if a sync
     * lands later; a blank search shares the snapshot instead of copying it.
     */
    private void refreshFilter() {
        filterSource = ClientCatchLog.get();
        // Trimmed and lower-cased with the root locale, so "COD " finds a row named "Raw Cod".
        String needle = filterText.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            filtered = filterSource;
            return;
        }

        List<ItemStack> out = new ArrayList<>();
        for (ItemStack stack : filterSource) {
            if (matches(stack, needle)) {
                out.add(stack);
            }
        }
        filtered = out;
    }

    /**
     * True if the needle is in the lower-cased display name or in the registry id's path;
     * "tropical_" matches tropical fish only through the path, since the name has a space.
     */
    private static boolean matches(ItemStack stack, String needle) {
        if (stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(needle)) {
            return true;
        }
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().contains(needle);
    }

    private void clampScroll() {
        // Math.clamp rejects a max below its min, so max(0, …) keeps the bound valid when all rows
        // fit; 20 rows (360 px) with listH 134 give a bound of 226.
        scroll = Math.clamp(scroll, 0, Math.max(0, filtered.size() * ROW_HEIGHT - listH));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // Reflect anything caught since the last frame without needing a search keypress.
        if (filterSource != ClientCatchLog.get()) {
            // Reached when the log reference changed since the last filter, such as a sync
            // arriving while the screen is open.
            refreshFilter();
            clampScroll();
        }

        // Dim everything behind our panel.
        g.fill(0, 0, this.width, this.height, DIM);

        // Panel chrome.
        g.fill(left, top, left + panelW, top + panelH, PANEL_BG);
        g.outline(left, top, panelW, panelH, PANEL_EDGE);

        g.text(this.font, this.title, left + 8, top + 9, TEXT_MAIN);
        // Plain total, or "shown of total" when a search hides rows; equal sizes are read as
        // nothing hidden.
        String count = filtered.size() == filterSource.size()
                ? Component.translatable("gui.exothermbutfisher.count", filterSource.size()).getString()
                : Component.translatable("gui.exothermbutfisher.count_filtered",
                        filtered.size(), filterSource.size()).getString();
        // Right-aligned: the panel's right edge minus an 8 pixel margin minus the text width.
        g.text(this.font, count, left + panelW - 8 - this.font.width(count), top + 9, TEXT_DIM);

        extractItemList(g, mouseX, mouseY);
        extractScrollbar(g);

        // Super is not called, so the added widgets are drawn only through these explicit calls.
        this.searchBox.extractRenderState(g, mouseX, mouseY, delta);
        this.clearButton.extractRenderState(g, mouseX, mouseY, delta);

        g.text(this.font, Component.translatable("gui.exothermbutfisher.hint"),
                left + 8, top + panelH - 17, 0xFF70707A);

        // Rebuilds the header text and its position to hit-test it; the hover box is the text's
        // width by 9 pixels tall.
        String countStr = filtered.size() == filterSource.size()
                ? Component.translatable("gui.exothermbutfisher.count",
                        filterSource.size()).getString()
                : Component.translatable("gui.exothermbutfisher.count_filtered",
                        filtered.size(), filterSource.size()).getString();
        int countX = left + panelW - 8 - this.font.width(countStr);
        int countY = top + 9;
        if (mouseX >= countX && mouseX < countX + this.font.width(countStr)
                && mouseY >= countY && mouseY < countY + 9) {
            g.setComponentTooltipForNextFrame(this.font,
                    List.of(Component.translatable("gui.exothermbutfisher.count.tooltip")), mouseX, mouseY);
        }

        // Tooltip while hovering anywhere on the scrollbar track.
        int trackX = left + panelW - 9;
        // The same 6 pixel column that extractScrollbar draws, limited to the list's height.
        if (mouseX >= trackX && mouseX < trackX + 6
                && mouseY >= listTop && mouseY < listTop + listH) {
            g.setComponentTooltipForNextFrame(this.font,
                    List.of(Component.translatable("gui.exothermbutfisher.scrollbar.tooltip")), mouseX, mouseY);
        }
    }

    /**
     * Draws only rows that meet the viewport, shifted by scroll, and clips them to the list area
     * so partly scrolled rows are cut at its edges.
     */
    private void extractItemList(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int listRight = left + panelW - 14; // leave room for the scrollbar gutter
        int listBottom = listTop + listH;

        // Starts one pixel inside the left edge, keeping the panel outline out of the clipped
        // area.
        g.enableScissor(left + 1, listTop, listRight, listBottom);

        if (filtered.isEmpty()) {
            // Tells an empty log apart from a search with no matches.
            String msg = filterText.isBlank()
                    ? Component.translatable("gui.exothermbutfisher.empty").getString()
                    : Component.translatable("gui.exothermbutfisher.no_match").getString();
            g.text(this.font, msg, left + 8, listTop + (listH - 8) / 2, TEXT_DIM);
        } else {
            // Scroll 40 gives firstRow 2; 134 / 18 + 1 = 8 rows covers a partial row at each edge,
            // and lastRow stops at the list end.
            int firstRow = (int) (scroll / ROW_HEIGHT);
            int visibleRows = listH / ROW_HEIGHT + 1;
            int lastRow = Math.min(filtered.size(), firstRow + visibleRows);

            for (int i = firstRow; i < lastRow; i++) {
                ItemStack stack = filtered.get(i);
                // Row top on screen; with scroll 40, row 2 starts at listTop - 4 and is partly
                // clipped.
                int rowY = listTop + (int) (i * ROW_HEIGHT - scroll);

                // The cursor must also lie inside the list area, so a clipped part of a row can't
                // be hovered from outside the visible strip.
                boolean hovered = mouseX >= left + 2 && mouseX < listRight
                        && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT - 2
                        && mouseY >= listTop && mouseY < listBottom;

                // Hover tint wins; otherwise odd rows get the faint stripe and even rows stay
                // transparent.
                g.fill(left + 2, rowY, listRight, rowY + ROW_HEIGHT - 2,
                        hovered ? ROW_HOVER : (i % 2 == 1 ? ROW_ALT : 0x00000000));

                g.item(stack, left + 10, rowY + 1);
                g.itemDecorations(this.font, stack, left + 10, rowY + 1);

                String label = stack.getHoverName().getString();
                // Suffix only for stacks of two or more, e.g. "Raw Cod x3".
                if (stack.getCount() > 1) {
                    label = label + " x" + stack.getCount();
                }
                // Keep long names clear of the scrollbar gutter.
                label = this.font.plainSubstrByWidth(label, listRight - (left + 36));
                g.text(this.font, label, left + 32, rowY + 5, TEXT_MAIN);

                if (hovered) {
                    g.setComponentTooltipForNextFrame(this.font,
                            getTooltipFromItem(this.minecraft, stack), mouseX, mouseY);
                }
            }
        }

        // Pairs with enableScissor above; without it, later drawing this frame would stay clipped
        // to the list.
        g.disableScissor();
    }

    /**
     * Draws the scrollbar as a flat track with a thumb that brightens while
     * it is being dragged.
     */
    private void extractScrollbar(GuiGraphicsExtractor g) {
        // 6 pixels wide and 9 in from the right edge, inside the 14 pixel gutter extractItemList
        // leaves free.
        int trackX = left + panelW - 9;
        g.fill(trackX, listTop, trackX + 6, listTop + listH, 0x28FFFFFF);

        int thumbH = thumbHeight();
        // Zero means every row fits, so only the bare track is drawn.
        if (thumbH <= 0) {
            return;
        }
        int ty = thumbY(thumbH);
        g.fill(trackX + 1, ty, trackX + 5, ty + thumbH,
                draggingThumb ? 0xC0FFFFFF : 0x90FFFFFF);
    }

    /**
     * Thumb length is listH * listH / contentH with a 10 pixel floor; listH 134 and 40 rows (720
     * px) give 24. Returns 0 when nothing scrolls, which every caller reads as no thumb.
     */
    private int thumbHeight() {
        if (filtered.isEmpty()) {
            return 0;
        }
        int contentH = filtered.size() * ROW_HEIGHT;
        if (contentH <= listH) {
            return 0;
        }
        // Scale by pixels, not rows — grabs and drags both measure in pixels.
        return Math.max(10, (int) ((long) listH * listH / contentH));
    }

    /**
     * Linear map: scroll 0 puts the thumb at listTop, maximum scroll puts its bottom at listTop +
     * listH; max(1, …) keeps the divisor nonzero.
     */
    private int thumbY(int thumbH) {
        double maxScroll = Math.max(1, filtered.size() * ROW_HEIGHT - listH);
        return listTop + (int) (scroll / maxScroll * (listH - thumbH));
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        // Only a left click on a non-empty list can grab the scrollbar; anything else goes to the
        // widgets through super.
        if (event.button() == 0 && !filtered.isEmpty()) {
            int trackX = left + panelW - 9;
            int thumbH = thumbHeight();
            if (thumbH > 0 && event.x() >= trackX && event.x() <= trackX + 6
                    && event.y() >= listTop && event.y() < listTop + listH) {
                int ty = thumbY(thumbH);
                if (event.y() >= ty && event.y() <= ty + thumbH) {
                    // Grab the knob exactly where it was held.
                    draggingThumb = true;
                    thumbGrabOffset = event.y() - ty;
                } else {
                    // Grab the track to jump there and keep dragging it.
                    draggingThumb = true;
                    // Centres the thumb under the cursor so the jump lands where clicked.
                    thumbGrabOffset = thumbH / 2.0;
                    dragThumb(event.y());
                }
                // Consuming the click keeps it from reaching the search box and button.
                return true;
            }
        }
        return super.mouseClicked(event, doubled);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (draggingThumb) {
            dragThumb(event.y());
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Cleared on any button's release, before super, so a release anywhere ends a drag.
        draggingThumb = false;
        return super.mouseReleased(event);
    }

    /**
     * Inverse of thumbY: travel 110, maxScroll 586 and the thumb's top at listTop + 55 give scroll
     * 293; clampScroll then pins drags past either end.
     */
    private void dragThumb(double mouseY) {
        int thumbH = thumbHeight();
        if (thumbH <= 0) {
            return;
        }
        double maxScroll = Math.max(1, filtered.size() * ROW_HEIGHT - listH);
        double travel = Math.max(1, listH - thumbH);
        scroll = (mouseY - thumbGrabOffset - listTop) / travel * maxScroll;
        clampScroll();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // One wheel notch moves half a row, 9 pixels; positive scrollY moves toward the top of
            // the list.
            scroll -= scrollY * ROW_HEIGHT / 2.0;
            clampScroll();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Let the configured toggle close the screen, but not while typing in the search box.
        if (!this.searchBox.isFocused() && FisherClient.openCatchLogKey().matches(event)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        // False keeps a single-player game running behind the screen, so catches can keep arriving
        // while it is open.
        return false;
    }
}
