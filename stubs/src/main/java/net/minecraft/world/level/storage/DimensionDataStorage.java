// Stand-in for Minecraft's DimensionDataStorage (not the game): a level's saved data, one <name>.dat each.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;
    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // The factory's DataFixTypes is never used, so saved tags are not upgraded, and a read
        // error throws here, whereas Minecraft logs it and falls back to the constructor.
        return (T) cache.computeIfAbsent(name, n -> {
            try {
                CompoundTag tag = NbtIo.read(dataFolder.resolve(n + ".dat"));
                return tag == null ? factory.constructor().get() : factory.deserializer().apply(tag.getCompound("data"), registries);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
    public void save() {
        try {
            Files.createDirectories(dataFolder);
            for (Map.Entry<String, SavedData> e : cache.entrySet()) {
                if (!e.getValue().isDirty()) continue;
                CompoundTag root = new CompoundTag();
                root.put("data", e.getValue().save(new CompoundTag(), registries));
                NbtIo.write(root, dataFolder.resolve(e.getKey() + ".dat"));
                e.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
