// Stand-in for Minecraft's server; a dedicated one has no owner (null).
package net.minecraft.server;

public record MinecraftServer(String owner) {
    public boolean isSingleplayer() {
        return owner != null;
    }

    public boolean isSingleplayerOwner(String profile) {
        return profile.equals(owner);
    }
}
