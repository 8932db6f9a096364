// Stand-in for the game's Gui: the open screen and the toasts. The window is 427 x 240 scaled.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

public class Gui {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private final Minecraft minecraft;
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() { return screen; }

    /**
     * With no world loaded, the game turns a null screen into the title screen; here the screen
     * just closes.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
        Main.event("screen " + (screen == null ? "closed" : screen.getTitle().getString()));
    }

    public ToastManager toastManager() { return toastManager; }
}
