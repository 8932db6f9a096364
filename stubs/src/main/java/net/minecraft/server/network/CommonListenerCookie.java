// Stand-in for Minecraft's CommonListenerCookie: what the login hands to the play phase.
package net.minecraft.server.network;

public record CommonListenerCookie(String name) { }
