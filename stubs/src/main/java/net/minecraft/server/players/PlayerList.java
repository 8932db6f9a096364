// Stand-in for Minecraft's PlayerList: the players on the server, their joining and removal.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public void placeNewPlayer(Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
        player.connection = new ServerGamePacketListenerImpl(connection, player);
        players.add(player);
        Main.event(cookie.name() + " joined the game");
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.discard();
        if (player.fishing != null) player.fishing.discard();
        Main.event("left the game");
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) if (player.getUUID().equals(id)) return player;
        return null;
    }

    /**
     * Returns a copy here; Minecraft returns its live list.
     */
    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }
}
