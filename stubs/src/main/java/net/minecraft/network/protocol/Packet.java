// Stand-in for Minecraft's Packet: anything sent over a connection.
package net.minecraft.network.protocol;

/**
 * Not generic here, unlike Minecraft's Packet.
 */
public interface Packet { }
