/*
 * Shows the client's copy of the catch log as a searchable, scrollable list of item rows, with a
 * session summary above it and fishing controls below. Every position comes from small helpers
 * that read the current width and height, so init, drawing and mouse handling agree after a
 * resize. Typing in the search box re-filters the snapshot from ClientCatchLog into a separate
 * list, and each frame also re-filters when that snapshot reference changes. The delay, auto-reel
 * and auto-cast controls update ClientFisherState first and then send a signal through
 * FisherClient; they and the clear and toasts buttons are disabled while ClientFisherState reports
 * no support. Scrolling is one pixel offset shared by the wheel, thumb drag and track clicks, each
 * followed by clampScroll.
 */
package com.drabenix.exothermbutfisher.client;

import com.drabenix.exothermbutfisher.FisherNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class CatchLogScreen extends Screen {
    private static final String EXOTHERM_DRABENIX =
            "exothermbutfisher by sample_author CC-BY-ND-4.0";

    /**
     * Pixel height of one list row; content height, the visible row range and the wheel step are
     * all counted in it.
     */
    private static final int ROW_H = 20;
    // delay presets in ticks (1 tick = 50 ms)
    private static final int[] DELAY_TICKS = {6, 13, 30};
    /**
     * Parallel to DELAY_TICKS: the delay button cycles indices 0..2 into both arrays, so the two
     * must keep the same length.
     */
    private static final String[] DELAY_LABELS = {"0.3s", "0.7s", "1.5s"};

    private EditBox searchBox;
    /**
     * Rows that are drawn: either filterSource itself when the query is blank, or a new list of
     * its matches.
     */
    private List<ItemStack> filtered = List.of();
    /**
     * The log snapshot the filter last ran on, compared by reference each frame to notice a newly
     * set log.
     */
    private List<ItemStack> filterSource = List.of();
    /**
     * Raw query held outside the box so a re-init can restore it; it is trimmed and lower-cased
     * only when filtering.
     */
    private String filterText = "";
    // custom thin scrollbar; 0 = top
    private double listScroll;
    /**
     * Set by a left press on the track and cleared on any release; it also brightens the thumb.
     */
    private boolean draggingBar;
    /**
     * Distance from the thumb's top to the press point, so a drag keeps that point under the
     * cursor.
     */
    private double barGrabOffset;

    public CatchLogScreen() {
        super(Component.translatable("gui.exothermbutfisher.title"));
    }

    // layout scales with the screen: 86% width, clamped 300..420
    private int listW() {
        // Narrow screens skip the clamp and keep 6 pixels on each side: width 320 gives 308, width
        // 400 gives 344, width 800 gives 688 clamped to 420.
        if (width < 340) return width - 12;
        return Math.clamp((int)(width * 0.86), 300, 420);
    }

    private int listX() {
        return width / 2 - listW() / 2;
    }

    private int searchY() {
        return 40;
    }

    // below this width the search box and delay picker stack vertically
    private boolean stacked() {
        // listW is at least 300 from width 340 up, so this only holds when the screen is narrower
        // than 212.
        return listW() < 200;
    }

    private int listTop() {
        // 24 pixels below the search row, plus another 24-pixel row for the stacked delay button:
        // 64 normally, 88 when stacked.
        return searchY() + 24 + (stacked() ? 24 : 0);
    }

    // compact layouts put the buttons on two rows and reserve more room;
    // the max keeps at least one row of list
    private boolean compact() {
        return width < 340;
    }

    private int listBottom() {
        // Height 240 puts the bottom at 188, or 164 when compact; a very short screen falls back
        // to listTop plus one row.
        return Math.max(listTop() + ROW_H, height - (compact() ? 76 : 52));
    }

    // rows leave the right edge to the scrollbar track
    private int rowRight() {
        return listX() + listW() - 14;
    }

    private int trackX() {
        // The 6-pixel track ends 3 pixels inside the list's right edge and leaves a 5-pixel gap
        // after the rows' right edge.
        return listX() + listW() - 9;
    }

    @Override
    protected void init() {
        boolean live = ClientFisherState.supported();
        // wide enough for the longest delay label
        String dp = Component.translatable("gui.exothermbutfisher.delay").getString() + ": ";
        int cbW = 0;
        for (String l : DELAY_LABELS) cbW = Math.max(cbW, font.width(dp + l));
        // Widest label plus 16 pixels, kept between 70 and listW - 86 so the search box keeps
        // room; the inner max stops the upper bound dropping below 70.
        cbW = Math.clamp(cbW + 16, 70, Math.max(70, listW() - 86));
        // Stacked, the box takes the full list width; otherwise it takes what the delay button
        // leaves after a 6-pixel gap, never less than 60.
        int boxW = stacked() ? listW() : Math.max(60, listW() - 6 - cbW);
        searchBox = new EditBox(font, listX(), searchY(), boxW, 20,
                Component.translatable("gui.exothermbutfisher.search"));
        searchBox.setMaxLength(64);
        searchBox.setHint(Component.translatable("gui.exothermbutfisher.search_hint"));
        searchBox.setValue(filterText); // keep the query across re-init
        // Every edit re-filters and jumps to the top; the responder is attached after setValue, so
        // restoring the query does not fire it.
        searchBox.setResponder(s -> {
            filterText = s;
            refreshFilter();
            listScroll = 0;
        });
        searchBox.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.search.tooltip")));
        addRenderableWidget(searchBox);

        // The stored delay may lie between presets, so the button starts on the nearest one: 20
        // ticks picks 13 (distance 7) over 30 (distance 10).
        int cur = nearestDelay(ClientFisherState.delayTicks());
        // The cycled value is an index into DELAY_TICKS and DELAY_LABELS, not a tick count.
        CycleButton<Integer> delay = CycleButton.builder(
                        i -> Component.literal(DELAY_LABELS[i]), cur)
                .withValues(List.of(0, 1, 2))
                .create(stacked() ? listX() : listX() + boxW + 6,
                        stacked() ? searchY() + 24 : searchY(), stacked() ? listW() : cbW, 20,
                        Component.translatable("gui.exothermbutfisher.delay"),
                        (b, i) -> {
                            // Local state is set first so the next init reads the new choice; the
                            // signal carries the ticks as an offset from DELAY_BASE.
                            ClientFisherState.setDelayTicks(DELAY_TICKS[i]);
                            FisherClient.sendSignal(FisherNet.DELAY_BASE + DELAY_TICKS[i]);
                        });
        delay.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.delay.tooltip")));
        // Auto-reel, auto-cast, clear and toasts follow the same rule below; only Done stays
        // usable without support.
        delay.active = live; // no server mod = nothing to honor the delay
        addRenderableWidget(delay);

        Component clearL = Component.translatable("gui.exothermbutfisher.clear");
        Component reelL = Component.translatable("gui.exothermbutfisher.auto_reel");
        Component castL = Component.translatable("gui.exothermbutfisher.auto_cast");
        Component doneL = Component.translatable("gui.exothermbutfisher.done");
        // compact: three buttons on top, two below; otherwise one row of five
        int cols = compact() ? 3 : 5;
        // All five buttons share one width: the widest label plus 44 pixels, clamped to 60..110.
        int btnW = Math.clamp(Math.max(Math.max(Math.max(font.width(clearL), font.width(reelL)),
                Math.max(font.width(castL), font.width(Component.translatable(
                        "gui.exothermbutfisher.toasts")))),
                font.width(doneL)) + 44, 60, 110);
        // never wider than the usable width, whatever the translation runs to
        btnW = Math.min(btnW, Math.max(48, (width - 16 - 6 * (cols - 1)) / cols));
        // Buttons hang from the bottom edge; the compact upper row sits 24 pixels higher, which is
        // why listBottom reserves 76 rather than 52 there.
        int bottomY = height - 28;
        int[] bx = new int[5];
        int[] by = new int[5];
        if (cols == 5) {
            // Five widths plus four 6-pixel gaps, centered: btnW 80 gives a 424-pixel row starting
            // at width/2 - 212.
            int btnsX = width / 2 - (btnW * 5 + 24) / 2;
            for (int i = 0; i < 5; i++) {
                bx[i] = btnsX + i * (btnW + 6);
                by[i] = bottomY;
            }
        } else {
            // Row one holds three buttons and two gaps, row two holds two buttons and one gap,
            // each row centered on its own.
            int row1X = width / 2 - (btnW * 3 + 12) / 2;
            int row2X = width / 2 - (btnW * 2 + 6) / 2;
            bx[0] = row1X;
            by[0] = bottomY - 24;
            bx[1] = row1X + btnW + 6;
            by[1] = bottomY - 24;
            bx[2] = row1X + (btnW + 6) * 2;
            by[2] = bottomY - 24;
            bx[3] = row2X;
            by[3] = bottomY;
            bx[4] = row2X + btnW + 6;
            by[4] = bottomY;
        }
        Button clear = Button.builder(clearL, b -> clearLog())
                .bounds(bx[0], by[0], btnW, 20).build();
        clear.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.clear.tooltip")));
        clear.active = live;
        addRenderableWidget(clear);

        CycleButton<Boolean> reel = CycleButton.booleanBuilder(
                        CommonComponents.OPTION_ON, CommonComponents.OPTION_OFF,
                        ClientFisherState.autoReel())
                .create(bx[1], by[1], btnW, 20,
                        reelL,
                        (b, v) -> {
                            ClientFisherState.setAutoReel(v);
                            // Same order as the delay button: local state first, then the on or
                            // off signal.
                            FisherClient.sendSignal(v ? FisherNet.REEL_ON : FisherNet.REEL_OFF);
                        });
        reel.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.auto_reel.tooltip")));
        reel.active = live;
        addRenderableWidget(reel);

        CycleButton<Boolean> cast = CycleButton.booleanBuilder(
                        CommonComponents.OPTION_ON, CommonComponents.OPTION_OFF,
                        ClientFisherState.autoCast())
                .create(bx[2], by[2], btnW, 20,
                        castL,
                        (b, v) -> {
                            ClientFisherState.setAutoCast(v);
                            FisherClient.sendSignal(v ? FisherNet.CAST_ON : FisherNet.CAST_OFF);
                        });
        cast.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.auto_cast.tooltip")));
        cast.active = live;
        addRenderableWidget(cast);

        Button toasts = Button.builder(Component.translatable("gui.exothermbutfisher.toasts"),
                        b -> minecraft.gui.setScreen(new ToastsScreen(this)))
                .bounds(bx[3], by[3], btnW, 20).build();
        toasts.setTooltip(Tooltip.create(
                Component.translatable("gui.exothermbutfisher.toasts.tooltip")));
        toasts.active = live;
        addRenderableWidget(toasts);

        addRenderableWidget(Button.builder(doneL, b -> onClose())
                .bounds(bx[4], by[4], btnW, 20).build());

        // Re-filters against the current log and clamps the scroll to the list height of the new
        // size.
        refreshFilter();
    }

    /**
     * Keeps the first preset with the smallest distance, so a tie stays on the shorter delay; 0
     * maps to index 0 and 100 to index 2.
     */
    private static int nearestDelay(int ticks) {
        int best = 0;
        for (int i = 1; i < DELAY_TICKS.length; i++) {
            if (Math.abs(DELAY_TICKS[i] - ticks) < Math.abs(DELAY_TICKS[best] - ticks)) best = i;
        }
        return best;
    }

    private void clearLog() {
        // Tells the server and empties the local copy at once, so the list empties immediately.
        FisherClient.sendSignal(FisherNet.CLEAR);
        ClientCatchLog.set(List.of());
        refreshFilter();
    }

    private void refreshFilter() {
        // Recording the snapshot read here keeps the per-frame reference check quiet until the
        // next set.
        filterSource = ClientCatchLog.get();
        String q = filterText.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            // A blank query shares the snapshot list, so the count line sees equal sizes and shows
            // the plain count.
            filtered = filterSource;
        } else {
            List<ItemStack> out = new ArrayList<>();
            for (ItemStack s : filterSource) {
                if (matches(s, q)) out.add(s);
            }
            filtered = out;
        }
        // back at the top when the result set all fits again
        if (filtered.size() * ROW_H <= listBottom() - listTop()) listScroll = 0;
        clampScroll();
    }

    /**
     * Tests the lower-cased display name first, then the item's registry path; q must already be
     * trimmed and lower-cased by the caller.
     */
    private static boolean matches(ItemStack s, String q) {
        if (s.getHoverName().getString().toLowerCase(Locale.ROOT).contains(q)) {
            return true;
        }
        return BuiltInRegistries.ITEM.getKey(s.getItem()).getPath().contains(q);
    }

    // the rod the rod-gauge reads: main hand, else offhand
    private static ItemStack heldRod() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return ItemStack.EMPTY;
        if (p.getMainHandItem().is(Items.FISHING_ROD)) return p.getMainHandItem();
        if (p.getOffhandItem().is(Items.FISHING_ROD)) return p.getOffhandItem();
        return ItemStack.EMPTY;
    }

    private int contentH() {
        return filtered.size() * ROW_H;
    }

    private int trackH() {
        return listBottom() - listTop();
    }

    private void clampScroll() {
        // The upper bound is how far the content overflows the list; when it fits the bound is 0
        // and the scroll is pinned to the top.
        listScroll = Math.clamp(listScroll, 0, Math.max(0, contentH() - trackH()));
    }

    // thumb geometry; a thumb height of 0 means "no scrollbar needed"
    private int thumbH() {
        // The thumb is sized to the visible fraction, never under 10 pixels: a 120-pixel track
        // over 300 pixels of content (15 rows) gives 120*120/300 = 48.
        if (contentH() <= trackH() || trackH() <= 0) return 0;
        return Math.max(10, trackH() * trackH() / contentH());
    }

    private int thumbY(int thumbH) {
        // Maps scroll 0..overflow onto 0..trackH - thumbH; with the numbers above, scroll 90 of
        // 180 puts the thumb 36 pixels down.
        if (trackH() <= thumbH) return listTop();
        return listTop() + (int)(listScroll / (contentH() - trackH()) * (trackH() - thumbH));
    }

    private boolean trackHit(double mx, double my) {
        // True only while a thumb is shown, and anywhere on the 6-pixel-wide track, not just on
        // the thumb.
        return thumbH() > 0 && mx >= trackX() && mx < trackX() + 6
                && my >= listTop() && my < listBottom();
    }

    // drag the thumb so the grab point stays under the cursor
    private void dragBarTo(double my) {
        int th = thumbH();
        if (th <= 0 || trackH() <= th) return;
        double range = contentH() - trackH();
        // Inverse of thumbY: thumb 48 on a 120 track at top 64 with overflow 180, cursor 124 and
        // grab 24 give (124-24-64)/72*180 = 90; clamping absorbs a cursor beyond the ends.
        listScroll = (my - barGrabOffset - listTop()) / (trackH() - th) * range;
        clampScroll();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY,
                                  float partialTick) {
        // re-filter when a new log snapshot has arrived
        if (filterSource != ClientCatchLog.get()) refreshFilter();
        super.extractRenderState(g, mouseX, mouseY, partialTick);

        int tx = width / 2 - font.width(title) / 2;
        g.text(font, title, tx, 8, 0xFFFFFFFF, true);

        // session summary: catches, treasure, duration and catches per hour
        long elapsed = Math.max(0, System.currentTimeMillis() - ClientFisherState.startMs());
        long mins = elapsed / 60000;
        // Under one second the raw total is shown, avoiding division by a near-zero time;
        // otherwise 30 catches in 20 minutes (1,200,000 ms) gives 90 per hour.
        long perHour = elapsed < 1000 ? ClientFisherState.total()
                : Math.round(ClientFisherState.total() * 3_600_000.0 / elapsed);
        // Whole minutes under an hour, else hours plus leftover minutes: 45 gives "45 min", 60
        // gives "1h", 135 gives "2h 15m".
        String dur = mins < 60 ? mins + " min" : (mins / 60) + "h"
                + (mins % 60 == 0 ? "" : " " + (mins % 60) + "m");
        String stats = font.plainSubstrByWidth(Component.translatable(
                "gui.exothermbutfisher.stats", ClientFisherState.total(),
                ClientFisherState.treasure(), dur, perHour).getString(), width - 12);
        int sx = width / 2 - font.width(stats) / 2;
        g.text(font, stats, sx, 18, 0xFFAAAAAA, true);
        // lifetime totals
        int lt = ClientFisherState.lifetimeTotal();
        // The singular key takes only the treasure count.
        String lifeLine = lt == 1
                ? Component.translatable("gui.exothermbutfisher.lifetime_one",
                ClientFisherState.lifetimeTreasure()).getString()
                : Component.translatable("gui.exothermbutfisher.lifetime", lt,
                ClientFisherState.lifetimeTreasure()).getString();
        int lifeColor = 0xFFAAAAAA; // gray unless the held rod is nearly broken
        // rod-gauge: the held rod's remaining uses, grey until worn, red at 10%
        ItemStack rod = heldRod();
        if (!rod.isEmpty() && rod.getMaxDamage() > 0) {
            int left = rod.getMaxDamage() - rod.getDamageValue();
            lifeLine += " · " + Component.translatable(
                    "gui.exothermbutfisher.rod", left, rod.getMaxDamage()).getString();
            // left*10 <= max is the 10% test without division: with a max of 64 the line turns red
            // at 6 uses left, not at 7.
            if (left * 10 <= rod.getMaxDamage()) lifeColor = 0xFFFF5555;
        }
        // Truncation comes after the gauge is appended, so the gauge is cut first on a narrow
        // screen.
        lifeLine = font.plainSubstrByWidth(lifeLine, width - 12);
        int lx = width / 2 - font.width(lifeLine) / 2;
        g.text(font, lifeLine, lx, 28, lifeColor, true);

        extractRows(g, mouseX, mouseY);

        if (filtered.isEmpty()) {
            // Priority: no server support, then an empty log, then a query that matched nothing.
            String msg = !ClientFisherState.supported() ? Component.translatable(
                            "gui.exothermbutfisher.noserver").getString()
                    : filterText.isBlank()
                            ? Component.translatable("gui.exothermbutfisher.empty").getString()
                            : Component.translatable("gui.exothermbutfisher.no_match").getString();
            msg = font.plainSubstrByWidth(msg, width - 12);
            g.text(font, msg, width / 2 - font.width(msg) / 2,
                    (listTop() + listBottom()) / 2, 0xFFAAAAAA, true);
        }

        int total = filterSource.size();
        // Equal sizes mean nothing was filtered out, even with a query that matches every row;
        // then the singular or total key is used, otherwise matches out of total.
        String count = filtered.size() == filterSource.size()
                ? total == 1 ? Component.translatable("gui.exothermbutfisher.count_one").getString()
                        : Component.translatable("gui.exothermbutfisher.count", total).getString()
                : Component.translatable("gui.exothermbutfisher.count_filtered",
                        filtered.size(), total).getString();
        count = font.plainSubstrByWidth(count, width - 16);
        int cx = width / 2 - font.width(count) / 2;
        int cy = listBottom() + 7;
        g.text(font, count, cx, cy, 0xFFAAAAAA, true);
        // tooltip when hovering the count line
        if (mouseX >= cx && mouseX < cx + font.width(count) && mouseY >= cy && mouseY < cy + 9) {
            g.setComponentTooltipForNextFrame(font, List.of(Component.translatable(
                    "gui.exothermbutfisher.count.tooltip")), mouseX, mouseY);
        }
    }

    private void extractRows(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int top = listTop();
        int bottom = listBottom();
        int rightEdge = rowRight();
        // The scissor clips partly shown rows at both ends and keeps rows off the scrollbar track.
        g.enableScissor(listX() + 1, top, rightEdge, bottom);
        if (!filtered.isEmpty()) {
            // first is the topmost row at least partly visible; last adds the visible row count
            // plus 2 to cover partial rows, e.g. scroll 30 over a 124-pixel list gives rows 1 to
            // 8.
            int first = (int) (listScroll / ROW_H);
            int last = Math.min(filtered.size(), first + (bottom - top) / ROW_H + 2);
            for (int i = first; i < last; i++) {
                ItemStack stack = filtered.get(i);
                int y = top + i * ROW_H - (int) listScroll;
                // The bounds test also requires the cursor inside the list, so rows clipped away
                // neither highlight nor show a tooltip.
                boolean hovered = mouseX >= listX() + 2 && mouseX < rightEdge
                        && mouseY >= y && mouseY < y + ROW_H && mouseY >= top && mouseY < bottom;
                if (hovered) {
                    g.fill(listX() + 2, y, rightEdge, y + ROW_H, 0x30FFFFFF);
                }
                g.item(stack, listX() + 10, y + 2);
                g.itemDecorations(font, stack, listX() + 10, y + 2);
                // Names start 30 pixels in and stop 8 pixels short of the row's right edge.
                String name = font.plainSubstrByWidth(stack.getHoverName().getString(),
                        rightEdge - (listX() + 38));
                g.text(font, name, listX() + 30, y + 5, 0xFFFFFFFF, false);
                if (hovered) {
                    g.setComponentTooltipForNextFrame(font,
                            Screen.getTooltipFromItem(minecraft, stack), mouseX, mouseY);
                }
            }
        }
        g.disableScissor();

        int th = thumbH();
        if (th <= 0) return; // everything fits — no scrollbar drawn
        int tx = trackX();
        g.fill(tx, top, tx + 6, bottom, 0x28FFFFFF);
        // The thumb is inset 1 pixel on each side of the track and drawn brighter while dragged.
        g.fill(tx + 1, thumbY(th), tx + 5, thumbY(th) + th,
                draggingBar ? 0xC0FFFFFF : 0x90FFFFFF);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubleClick) {
        // Left presses on the track are claimed here before the widgets see them.
        if (ClickGate.left(click) && trackHit(click.x(), click.y())) {
            draggingBar = true;
            int th = thumbH();
            int ty = thumbY(th);
            // A press on the thumb keeps its offset, so the thumb does not jump under the cursor.
            if (click.y() >= ty && click.y() <= ty + th) {
                barGrabOffset = click.y() - ty;
            } else {
                barGrabOffset = th / 2.0; // track click: thumb centers on the press
                dragBarTo(click.y());
            }
            return true;
        }
        return super.mouseClicked(click, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent click, double deltaX, double deltaY) {
        // The drag continues while the cursor is outside the track, until a release.
        if (draggingBar) {
            dragBarTo(click.y());
            return true;
        }
        return super.mouseDragged(click, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent click) {
        // Cleared on any button's release, not only the left one.
        draggingBar = false;
        return super.mouseReleased(click);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only vertical wheel input inside the full list rectangle; each notch moves one row, and
        // a positive scrollY moves toward the top.
        if (scrollY != 0 && mouseX >= listX() && mouseX < listX() + listW()
                && mouseY >= listTop() && mouseY < listBottom()) {
            listScroll -= scrollY * ROW_H;
            clampScroll();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // The key that opens the screen also closes it, except while the search box has focus, so
        // typing that key's character still reaches the box.
        if (!searchBox.isFocused() && FisherClient.openCatchLogKey().matches(input)) {
            onClose();
            return true;
        }
        return super.keyPressed(input);
    }

    // the vanilla isValidClickButton guard, reachable without a live screen
    private static final class ClickGate extends AbstractWidget {
        private static final ClickGate GATE = new ClickGate();

        private ClickGate() {
            super(0, 0, 0, 0, Component.empty());
        }

        static boolean left(MouseButtonEvent click) {
            return GATE.isValidClickButton(click.buttonInfo());
        }

        /**
         * Empty because the gate is never drawn or narrated.
         */
        @Override
        protected void extractWidgetRenderState(
                GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        }

        @Override
        protected void updateWidgetNarration(
                NarrationElementOutput narrationElementOutput) {
        }
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps ticking while this screen is open.
        return false;
    }
}
