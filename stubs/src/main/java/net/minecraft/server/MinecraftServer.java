// Stand-in for Minecraft's MinecraftServer (not the game): one level, players, commands, tasks, tick.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Stream;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    public final List<Component> messages = new ArrayList<>();
    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path gameDir) {
        ModLoader.load();
        ServerLifecycleHooks.handleServerAboutToStart(this);
        registryAccess = RegistryAccess.of(loadDamageTypes());
        overworld = new ServerLevel(this, gameDir.resolve("world").resolve("data"));
        commands = new Commands(new CommandBuildContext() { });
    }

    private static Registry<DamageType> loadDamageTypes() {
        MappedRegistry<DamageType> registry = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        for (Path data : ModLoader.findResources("data")) {
            try (Stream<Path> files = Files.find(data, 3, (p, a) -> p.getParent().endsWith("damage_type") && p.toString().endsWith(".json"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    String name = file.getFileName().toString().replace(".json", "");
                    Registry.register(registry, ResourceLocation.fromNamespaceAndPath(file.getParent().getParent().getFileName().toString(), name),
                            new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat()));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return registry;
    }

    public ServerLevel overworld() { return overworld; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    /**
     * Any operator gets 4 and everyone else 0 here, while the game takes an operator's level from
     * that player's ops list entry.
     */
    public int getProfilePermissions(GameProfile profile) { return playerList.isOp(profile) ? 4 : 0; }
    public void execute(Runnable task) { tasks.add(task); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.ZERO, overworld, 4, "Server", Component.literal("Server"), this, null);
    }

    /**
     * Queued tasks run only here, at most those waiting when the tick starts, while the game's
     * server loop also runs them between ticks.
     */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        overworld.tick();
    }

    /**
     * Saves only the level's data storage, while the game's stop also saves players and chunks.
     */
    public void stop() {
        overworld.getDataStorage().save();
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[Server] " + message.getString());
    }
}
