// Stand-in for the game's SystemToast: a title and a line of text.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public static class SystemToastId {
        public static final SystemToastId PERIODIC_NOTIFICATION = new SystemToastId();
    }

    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        // The id, which sets how long the game shows the toast, is ignored here.
        manager.addToast(title, message);
    }
}
