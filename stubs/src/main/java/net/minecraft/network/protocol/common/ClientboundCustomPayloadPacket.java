// Stand-in for Minecraft's ClientboundCustomPayloadPacket: a mod payload, as its encoded bytes.
package net.minecraft.network.protocol.common;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;

/**
 * Holds raw bytes, not Minecraft's CustomPacketPayload.
 */
public record ClientboundCustomPayloadPacket(Identifier id, byte[] data) implements Packet { }
