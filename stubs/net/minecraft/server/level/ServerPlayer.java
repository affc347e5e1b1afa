// Stand-in for Minecraft's ServerPlayer: its game profile is its name.
package net.minecraft.server.level;

public record ServerPlayer(String getGameProfile) {
}
