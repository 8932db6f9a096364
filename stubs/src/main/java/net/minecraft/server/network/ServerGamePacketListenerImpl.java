// Stand-in for Minecraft's ServerGamePacketListenerImpl: sends to the player's client and handles
// what it sent.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Connection connection;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
    }

    public void send(Packet packet) { connection.sendToClient(packet); }

    /** Handles, on the server tick, what the client sent since the last one. */
    public void handleIncoming() {
        Packet packet;
        while ((packet = connection.pollServerbound()) != null) {
            if (packet instanceof ServerboundContainerButtonClickPacket click) {
                // Only the id match is checked here; Minecraft also skips spectators and menus the
                // player can no longer use.
                if (player.containerMenu.containerId == click.containerId()) {
                    player.containerMenu.clickMenuButton(player, click.buttonId());
                }
            } else if (packet instanceof ServerboundUseItemPacket use) {
                player.gameMode.useItem(player, player.level(), player.getItemInHand(use.hand()), use.hand());
            }
        }
    }
}
