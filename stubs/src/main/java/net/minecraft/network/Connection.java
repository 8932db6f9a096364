// Stand-in for Minecraft's Connection: the integrated server's link to its client, in memory.
// Each side handles what it received on its next tick.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.network.protocol.Packet;

public class Connection {
    private final Deque<Packet> clientbound = new ArrayDeque<>();
    private final Deque<Packet> serverbound = new ArrayDeque<>();
    private boolean connected = true;

    public void sendToClient(Packet packet) { if (connected) clientbound.add(packet); }

    public void sendToServer(Packet packet) { if (connected) serverbound.add(packet); }

    public Packet pollClientbound() { return clientbound.poll(); }

    public Packet pollServerbound() { return serverbound.poll(); }

    public boolean isConnected() { return connected; }

    public void disconnect() {
        connected = false;
        clientbound.clear();
        serverbound.clear();
    }
}
