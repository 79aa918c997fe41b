// Stand-in for NeoForge's mod loader (not the game): finds mods by neoforge.mods.toml and annotations, loads them.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Map<String, IEventBus> buses = new LinkedHashMap<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try {
            for (Path toml : findResources("META-INF/neoforge.mods.toml")) {
                try (Stream<Path> files = Files.walk(toml.getParent().getParent())) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        ClassNode node = new ClassNode();
                        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                        List<String> annotations = node.visibleAnnotations == null ? List.of() : node.visibleAnnotations.stream().map(a -> a.desc).toList();
                        String name = node.name.replace('/', '.');
                        if (annotations.contains(Type.getDescriptor(Mod.class))) buses.put(Class.forName(name).getAnnotation(Mod.class).value(), construct(Class.forName(name)));
                        if (annotations.contains(Type.getDescriptor(EventBusSubscriber.class))) subscribers.add(Class.forName(name));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber s = subscriber.getAnnotation(EventBusSubscriber.class);
            if (!List.of(s.value()).contains(FMLEnvironment.dist)) continue;
            (s.bus() == EventBusSubscriber.Bus.MOD ? buses.getOrDefault(s.modid(), buses.values().iterator().next()) : NeoForge.EVENT_BUS).register(subscriber);
        }
        for (IEventBus bus : buses.values()) {
            // Only these five registries get a RegisterEvent, on each mod bus in load order;
            // NeoForge fires one for every registry.
            bus.post(new RegisterEvent(Registries.DATA_COMPONENT_TYPE, BuiltInRegistries.DATA_COMPONENT_TYPE));
            bus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
            bus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
            bus.post(new RegisterEvent(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));
            bus.post(new RegisterEvent(Registries.COMMAND_ARGUMENT_TYPE, BuiltInRegistries.COMMAND_ARGUMENT_TYPE));
            bus.post(new RegisterPayloadHandlersEvent());
            bus.post(new RegisterKeyMappingsEvent());
            bus.post(new RegisterClientExtensionsEvent());
            bus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static IEventBus construct(Class<?> modClass) throws ReflectiveOperationException {
        ModContainer container = new ModContainer(BusBuilder.builder().build());
        // Takes the first public constructor and passes the Dist for any parameter that is not
        // IEventBus or ModContainer; NeoForge instead fails on a mod class without exactly one
        // public constructor.
        Constructor<?> ctor = modClass.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = ctor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : FMLEnvironment.dist;
        }
        ctor.newInstance(args);
        return container.getEventBus();
    }

    public static List<Path> findResources(String name) {
        // Keeps only file: URLs, so mods packed in jars are never found; NeoForge loads mods from
        // jars.
        return ModLoader.class.getClassLoader().resources(name).filter(url -> url.getProtocol().equals("file")).map(url -> Path.of(URI.create(url.toString()))).toList();
    }
}
