// Stand-in for Minecraft's Registry (not the game): ids to values, both ways.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Stream<Holder.Reference<T>> holders();
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    default Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(containsKey(id) ? get(id) : null);
    }

    default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return holders().filter(h -> h.key().location().equals(id)).findFirst();
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key.location()).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    /**
     * Encoding an unregistered value yields getKey's result, null or the default id, instead of
     * the error the game's codec returns.
     */
    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> containsKey(id) ? DataResult.success(get(id))
                : DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id), this::getKey);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }
}
