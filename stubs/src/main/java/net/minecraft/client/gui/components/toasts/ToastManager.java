// Stand-in for the game's ToastManager: keeps and announces the toasts shown.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

public class ToastManager {
    private final List<String> shown = new ArrayList<>();

    public void addToast(Component title, Component message) {
        String toast = title.getString() + " | " + message.getString();
        // Every toast is kept for good here; the game queues toasts and removes them after
        // showing.
        shown.add(toast);
        Main.event("toast " + toast);
    }

    public List<String> shown() { return shown; }
}
