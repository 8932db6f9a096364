// Stand-in for the game's client packet listener: sends to the server and handles, on the client
// tick, what the server sent.
package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.Connection;
import net.minecraft.network.DisconnectionDetails;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ClientboundCustomReportDetailsPacket;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientCommonPacketListenerImpl {
    protected Minecraft minecraft;
    protected Map<String, String> customReportDetails = Map.of();
    private final Connection connection;

    public ClientCommonPacketListenerImpl(Minecraft minecraft, Connection connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    public void send(Packet packet) { connection.sendToServer(packet); }

    public void handleIncoming() {
        Packet packet;
        // Only these two packet types get handled, and any other is taken off the queue and
        // dropped, whereas the game hands every packet to its own handler.
        while ((packet = connection.pollClientbound()) != null) {
            if (packet instanceof ClientboundCustomReportDetailsPacket details) handleCustomReportDetails(details);
            else if (packet instanceof ClientboundCustomPayloadPacket payload) handleCustomPayload(payload);
        }
    }

    /** Kept for a crash report, as the game does. */
    public void handleCustomReportDetails(ClientboundCustomReportDetailsPacket packet) {
        Main.event("details " + new TreeSet<>(packet.details().keySet()));
        this.customReportDetails = packet.details();
    }

    /** NeoForge's part: the payload is decoded with its registered codec and handed to its handler. */
    public void handleCustomPayload(ClientboundCustomPayloadPacket packet) {
        Main.event("payload " + packet.id());
        PayloadRegistrar.handle(packet, minecraft.player);
    }

    public void onDisconnect(DisconnectionDetails details) {
        Main.event("disconnected: " + details.reason().getString());
    }
}
