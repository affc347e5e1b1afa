// Stand-in for Minecraft's CommandSourceStack; getPlayer() is null when no player runs it.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer getServer, ServerPlayer getPlayer, int level) {
    public boolean hasPermission(int level) {
        return this.level >= level;
    }
}
