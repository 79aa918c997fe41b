// Stand-in for NeoForge's DeferredHolder (not the game).
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T value() {
        // Looks up the registry and value on every call, whereas NeoForge's holder binds once and
        // then reuses the bound holder.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
        if (!registry.containsKey(key.location())) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) registry.get(key.location());
    }

    @Override public T get() { return value(); }
    public ResourceLocation getId() { return key.location(); }
}
