// Stand-in for Minecraft's SingletonArgumentInfo (not the game): the info of an argument type with no settings of its own.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
    private final Supplier<A> constructor;

    private SingletonArgumentInfo(Supplier<A> constructor) {
        this.constructor = constructor;
    }

    public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> contextFree(Supplier<T> constructor) {
        return new SingletonArgumentInfo<>(constructor);
    }

    public final class Template implements ArgumentTypeInfo.Template<A> {
    }
}
