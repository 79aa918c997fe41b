// Stand-in for Minecraft's ServerLevel (not the game): the server's world, its tick and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Path dataDir;
    private DimensionDataStorage dataStorage;
    // Stand-in constructor.
    public ServerLevel(MinecraftServer server, Path dataDir) {
        super(false);
        this.server = server;
        this.dataDir = dataDir;
    }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    public DimensionDataStorage getDataStorage() {
        if (dataStorage == null) dataStorage = new DimensionDataStorage(dataDir, registryAccess());
        return dataStorage;
    }
    public Iterable<Entity> getAllEntities() { return List.copyOf(entities); }
    // Stand-in for tick(BooleanSupplier).
    public void tick() {
        // Only game time and entity ticks run here. The game's tick also advances weather, day
        // time, chunks and scheduled block ticks.
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
