// Stand-in for NeoForge's ServerLifecycleHooks (not the game): the running server.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
    public static void handleServerAboutToStart(MinecraftServer server) { currentServer = server; }
}
