// Stand-in for Minecraft's ServerPlayer: its connection and game mode.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private boolean disconnected;

    /** An offline-mode player: the UUID follows from the name, as the game's offline UUIDs do. */
    public ServerPlayer(MinecraftServer server, String name, ItemStack[] hands) {
        super(server.overworld(), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), hands);
    }

    public boolean hasDisconnected() { return disconnected; }

    public void disconnect() { disconnected = true; }
}
