// Stand-in for NeoForge's PacketDistributor: sends encoded payloads to a player.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /**
     * Each payload goes out as its own packet here, where NeoForge bundles several into one.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(PayloadRegistrar.encode(payload));
        for (CustomPacketPayload more : payloads) player.connection.send(PayloadRegistrar.encode(more));
    }
}
