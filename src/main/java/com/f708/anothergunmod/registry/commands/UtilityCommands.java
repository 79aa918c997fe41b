/*
 * Registers an operator-only "/guns" command with two subcommands. "list" scans the item registry
 * and prints every item that is an AbstractGunItem, then a count. "reload" re-reads the mod config
 * and reports success or failure.
 */
package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class UtilityCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("list")
                        .executes(ctx -> listGuns(ctx.getSource()))
                )
        );
        // Registering the "guns" literal a second time merges "reload" into the node built above,
        // so both subcommands sit under one root with the same permission level 2.
        dispatcher.register(Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("reload")
                        .executes(ctx -> reloadConfig(ctx.getSource()))
                )
        );
    }

    private static int listGuns(CommandSourceStack source) {
        source.sendSuccess(
                () -> Component.translatable("commands.guns.list.header"),
                false
        );

        int count = 0;
        for (var entry : BuiltInRegistries.ITEM.entrySet()) {
            if (entry.getValue() instanceof AbstractGunItem) {
                // The id is copied into a local so the message lambda captures a fixed value for
                // this entry.
                ResourceLocation id = entry.getKey().location();
                count++;
                source.sendSuccess(
                        () -> Component.literal("  - " + id.toString()),
                        false
                );
            }
        }

        // The lambda needs an effectively final copy because count changes inside the loop.
        final int finalCount = count;
        source.sendSuccess(
                () -> Component.translatable("commands.guns.list.footer", finalCount),
                false
        );
        
        // The gun count is the command result, so it is zero when no gun items are registered.
        return count;
    }

    private static int reloadConfig(CommandSourceStack source) {
        try {
            ModConfig.load();
            // Passing true also sends the success message to other operators, unlike the list
            // output.
            source.sendSuccess(
                    () -> Component.translatable("commands.guns.reload.success"),
                    true
            );
            return 1;
        } catch (Exception e) {
            source.sendFailure(Component.translatable("commands.guns.reload.failed", e.getMessage()));
            return 0;
        }
    }
}
