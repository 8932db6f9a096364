// Stand-in for the game's MouseButtonInfo.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) { }
