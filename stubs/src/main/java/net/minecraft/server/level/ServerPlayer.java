// Stand-in for Minecraft's ServerPlayer (not the game): a player on the server, its game mode and chat.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
    public final MinecraftServer server;
    // Stand-in: messages received.
    public final List<Component> messages = new ArrayList<>();
    private GameType gameType = GameType.SURVIVAL;
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), server.getProfilePermissions(getGameProfile()),
                getGameProfile().getName(), getDisplayName(), server, this);
    }
    public boolean setGameMode(GameType gameType) {
        if (this.gameType == gameType) return false;
        this.gameType = gameType;
        return true;
    }
    @Override public boolean isCreative() { return gameType == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    @Override
    public void sendSystemMessage(Component message) {
        System.out.println("[" + getGameProfile().getName() + "] " + message.getString());
        messages.add(message);
    }
    @Override
    public void die(DamageSource source) {
        // This only sends the message to every player. The game also checks the showDeathMessages
        // rule, drops the inventory and records the death.
        Component message = source.getLocalizedDeathMessage(this);
        for (ServerPlayer p : server.getPlayerList().getPlayers()) p.sendSystemMessage(message);
    }
}
