// Stand-in for Minecraft's ArgumentTypeInfo (not the game): what the game registers for an argument type so it can send it to clients.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    interface Template<A extends ArgumentType<?>> {
    }
}
