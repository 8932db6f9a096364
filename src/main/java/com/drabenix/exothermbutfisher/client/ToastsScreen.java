package com.drabenix.exothermbutfisher.client;

import com.drabenix.exothermbutfisher.FisherNet;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The treasure-toast settings screen: a master toggle plus per-item toggles. Each change
 *  is stored client-side and signalled to the server. */
public class ToastsScreen extends Screen {
    private static final String EXOTHERM_DRABENIX = "exothermbutfisher by modauthor CC-BY-ND-4.0";

    /** Icon items for the per-item toggles, in FisherNet.TOAST_ORDER order. */
    private static final Item[] ITEMS = {
            Items.ENCHANTED_BOOK, Items.FISHING_ROD, Items.BOW, Items.NAME_TAG, Items.NAUTILUS_SHELL, Items.SADDLE };

    private final Screen parent;
    private final ItemStack[] icons = new ItemStack[FisherNet.TOAST_ORDER.length];
    // Icon positions beside each toggle; recorded in init, drawn in extractRenderState.
    private final int[] iconX = new int[FisherNet.TOAST_ORDER.length];
    private final int[] iconY = new int[FisherNet.TOAST_ORDER.length];

    public ToastsScreen(Screen parent) {
        super(Component.translatable("gui.exothermbutfisher.toasts.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;

        // Rebuilt on every init, including after a resize.
        for (int i = 0; i < FisherNet.TOAST_ORDER.length; i++) icons[i] = new ItemStack(ITEMS[i]);

        // Master toggle.
        Checkbox master = Checkbox.builder(Component.translatable("gui.exothermbutfisher.toast_master"), this.font)
                .selected(ClientFisherState.toastTreasure())
                .onValueChange((box, v) -> {
                    ClientFisherState.setToastTreasure(v);
                    FisherClient.sendSignal(v ? FisherNet.TOAST_ON : FisherNet.TOAST_OFF);
                })
                .pos(0, 36).build();
        master.setX(cx - master.getWidth() / 2); // centre once its width is known
        master.setTooltip(Tooltip.create(Component.translatable("gui.exothermbutfisher.toast_master.tooltip")));
        addRenderableWidget(master);

        // Per-item toggles in two columns.
        int colW = Math.min(190, Math.max(120, (this.width - 48) / 2));
        int rowH = this.height < 300 ? 22 : 26; // compact on short windows
        int top = this.height < 300 ? 60 : 66;
        for (int i = 0; i < FisherNet.TOAST_ORDER.length; i++) {
            final String id = FisherNet.TOAST_ORDER[i];
            final int index = i;
            // Even indices sit left of centre and odd ones right, so six items fill three rows.
            int bx = (i % 2 == 0) ? cx - colW - 4 : cx + 4;
            // For example, i=3 on a tall window gives 66 + 1*26 = 92.
            int by = top + (i / 2) * rowH;
            Checkbox box = Checkbox.builder(icons[i].getHoverName(), this.font)
                    .selected(ClientFisherState.isToastItem(id))
                    .onValueChange((b, v) -> {
                        ClientFisherState.setToastItem(id, v);
                        // For example, index 2 switched on sends 300100 + 4 + 1 = 300105.
                        FisherClient.sendSignal(FisherNet.ITEM_BASE + index * 2 + (v ? 1 : 0)); // +0=off, +1=on
                    })
                    .pos(bx + 20, by).build(); // 16px item + 4px gap before the label
            addRenderableWidget(box);
            iconX[i] = bx;
            // The icon is drawn one pixel below the row's top.
            iconY[i] = by + 1;
        }

        // Done button at a fixed distance from the bottom edge.
        int doneW = Math.min(150, Math.max(100, this.width - 40));
        this.addRenderableWidget(Button.builder(Component.translatable("gui.exothermbutfisher.done"),
                b -> minecraft.gui.setScreen(this.parent))
                .bounds(cx - doneW / 2, this.height - 28, doneW, 20).build());
    }

    @Override
    public void onClose() { minecraft.gui.setScreen(this.parent); }

    /** Centred title plus the item icons beside the toggles. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractRenderState(g, mouseX, mouseY, delta);
        int titleW = this.font.width(this.title);
        g.text(this.font, this.title, this.width / 2 - titleW / 2, 10, -1, true);
        for (int i = 0; i < icons.length; i++) {
            // Null only before the first init has run.
            if (icons[i] == null) continue;
            g.item(icons[i], iconX[i], iconY[i]);
            g.itemDecorations(this.font, icons[i], iconX[i], iconY[i]);
        }
    }
}
