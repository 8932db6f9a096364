// Stand-in for Minecraft's ServerboundUseItemPacket: the player used the item in a hand.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;

/**
 * No sequence or rotation here.
 */
public record ServerboundUseItemPacket(InteractionHand hand) implements Packet { }
