// Stand-in for the game's client: options, language, screens and toasts, the connection to the
// integrated server, and the use key as the game handles it.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientCommonPacketListenerImpl;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options;
    public final Gui gui = new Gui(this);
    public final LanguageManager languageManager;
    public LocalPlayer player;
    public Level level;
    private ClientCommonPacketListenerImpl connection;
    private int rightClickDelay;

    /** Options are built and loaded, then the language is loaded through a resource reload. */
    public Minecraft(ResourceManager resources, String languageCode, KeyMapping... extraKeys) {
        instance = this;
        options = new Options(extraKeys);
        languageManager = new LanguageManager(languageCode);
        languageManager.onResourceManagerReload(resources);
    }

    public static Minecraft getInstance() { return instance; }

    public ClientCommonPacketListenerImpl getConnection() { return connection; }

    /** Joined (or, with nulls, left) a server. */
    public void setConnection(ClientCommonPacketListenerImpl connection, Level level, LocalPlayer player) {
        this.connection = connection;
        this.level = level;
        this.player = player;
    }

    public void tick() {
        if (connection != null) connection.handleIncoming();
        if (rightClickDelay > 0) rightClickDelay--;
        if (gui.screen() == null && player != null) handleKeybinds();
    }

    private void handleKeybinds() {
        while (options.keyUse.consumeClick()) startUseItem();
        // The game also skips this repeat while the player is already using an item.
        if (options.keyUse.isDown() && rightClickDelay == 0) startUseItem();
    }

    /** Uses the hand holding a rod, else the main hand; the next use waits four ticks. */
    private void startUseItem() {
        rightClickDelay = 4;
        // The game tries the main hand and then the off hand, checking block and entity hits
        // first; this picks one hand up front by the rod alone and sends only the use packet.
        InteractionHand hand = !(player.getMainHandItem().getItem() instanceof FishingRodItem)
                && player.getOffhandItem().getItem() instanceof FishingRodItem ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        if (!player.getItemInHand(hand).isEmpty()) connection.send(new ServerboundUseItemPacket(hand));
    }
}
