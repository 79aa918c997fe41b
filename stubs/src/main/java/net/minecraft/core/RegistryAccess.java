// Stand-in for Minecraft's RegistryAccess (not the game): the built-in registries plus the server's data-driven ones.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    @SuppressWarnings("unchecked")
    static RegistryAccess of(Registry<?>... extra) {
        Map<ResourceLocation, Registry<?>> all = new HashMap<>();
        BuiltInRegistries.REGISTRY.forEach(r -> all.put(r.key().location(), r));
        for (Registry<?> r : extra) all.put(r.key().location(), r);
        return new RegistryAccess() {
            @Override
            public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> r = all.get(key.location());
                if (r == null) throw new IllegalStateException("Missing registry: " + key.location());
                return (Registry<E>) r;
            }
        };
    }
}
