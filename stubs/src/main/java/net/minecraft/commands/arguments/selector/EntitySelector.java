// Stand-in for Minecraft's EntitySelector (not the game).
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String token;

    public EntitySelector(String token) {
        this.token = token;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        // Handles @s, @a, @p and names only; the game also takes @r and bracketed filters.
        return switch (token) {
            case "@s" -> source.getEntity() instanceof ServerPlayer p ? List.of(p) : List.of();
            case "@a" -> List.copyOf(online);
            case "@p" -> online.stream().min(Comparator.comparingDouble(p -> p.position().distanceToSqr(source.getPosition()))).stream().toList();
            default -> online.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(token)).toList();
        };
    }
}
