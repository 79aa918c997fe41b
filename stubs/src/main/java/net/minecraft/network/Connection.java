// Stand-in for Minecraft's Connection (not the game): disconnecting prints the reason.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    private final String playerName;

    public Connection(String playerName) {
        this.playerName = playerName;
    }

    public void disconnect(Component reason) {
        System.out.println(playerName + " lost connection: " + reason.getString());
    }
}
