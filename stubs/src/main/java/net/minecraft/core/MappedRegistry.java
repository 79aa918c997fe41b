// Stand-in for Minecraft's MappedRegistry (not the game): an insertion-ordered registry, with an optional default.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /**
     * A non-null defaultId makes this act like the game's DefaultedMappedRegistry, which is a
     * separate class there.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.value();
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? defaultId : ref.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Set<ResourceLocation> keySet() { return byId.keySet(); }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byId.values().stream().map(r -> Map.entry(r.key(), r.value())).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        // Only the id is checked for duplicates and nothing is ever frozen; the game's registry
        // also rejects a value registered twice and refuses registration after freezing.
        if (byId.containsKey(key.location())) throw new IllegalStateException("Duplicate registration: " + key);
        Holder.Reference<T> ref = new Holder.Reference<>(key, value);
        byId.put(key.location(), ref);
        byValue.put(value, ref);
        return ref;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
