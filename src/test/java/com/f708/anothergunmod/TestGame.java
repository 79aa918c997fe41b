package com.f708.anothergunmod;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;

/**
 * A stand-in server started as the host starts it (which loads the mod), with operators to run
 * commands as.
 */
public class TestGame {
    public final MinecraftServer server = new MinecraftServer(FMLPaths.GAMEDIR.get());

    public ServerPlayer player(String name) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().op(profile);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs a command as the console and returns what the console was sent, one message a line. */
    public String run(String command) {
        return run(server.createCommandSourceStack(), server.messages, command);
    }

    /** Runs a command as the player and returns what the player was sent. */
    public String run(ServerPlayer player, String command) {
        return run(player.createCommandSourceStack(), player.messages, command);
    }

    private String run(CommandSourceStack source, List<Component> inbox, String command) {
        int before = inbox.size();
        server.getCommands().performPrefixedCommand(source, command);
        return inbox.subList(before, inbox.size()).stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
