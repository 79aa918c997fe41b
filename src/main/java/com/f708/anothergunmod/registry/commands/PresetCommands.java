/*
 * Saves, hands out, lists and deletes named gun stacks through /guns preset. Each handler looks up
 * the store with GunPresetsData.get on the command source's level and then works with it by name.
 * save stores the gun in the calling player's main hand, and load gives copies of a stored stack
 * to target players. list prints each name with the stored item's display name, and delete removes
 * an entry.
 */
package com.f708.anothergunmod.registry.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.Set;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class PresetCommands {
    
    /**
     * Reads the preset names again each time completion is asked for, so a newly saved preset
     * shows up for load and delete right away.
     */
    private static final SuggestionProvider<CommandSourceStack> PRESET_SUGGESTIONS = (ctx, builder) -> {
        ServerLevel level = ctx.getSource().getLevel();
        GunPresetsData data = GunPresetsData.get(level);
        return SharedSuggestionProvider.suggest(data.getPresetNames(), builder);
    };

    /**
     * The save branch has no suggestions because its name may be a new one. Every name is a single
     * word, so spaces cannot appear in preset names.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("preset")
                    .then(Commands.literal("save")
                        .then(Commands.argument("name", StringArgumentType.word())
                            .executes(ctx -> savePreset(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")
                            ))
                        )
                    )
                    .then(Commands.literal("load")
                        .then(Commands.argument("name", StringArgumentType.word())
                            .suggests(PRESET_SUGGESTIONS)
                            .then(Commands.argument("targets", EntityArgument.players())
                                .executes(ctx -> loadPreset(
                                    ctx.getSource(),
                                    StringArgumentType.getString(ctx, "name"),
                                    EntityArgument.getPlayers(ctx, "targets")
                                ))
                            )
                        )
                    )
                    .then(Commands.literal("list")
                        .executes(ctx -> listPresets(ctx.getSource()))
                    )
                    .then(Commands.literal("delete")
                        .then(Commands.argument("name", StringArgumentType.word())
                            .suggests(PRESET_SUGGESTIONS)
                            .executes(ctx -> deletePreset(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "name")
                            ))
                        )
                    )
                )
        );
    }

    private static int savePreset(CommandSourceStack source, String name) {
        // Only a player can save, since the gun comes from the caller's hand. A console source has
        // no player entity and gets player_only instead.
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            source.sendFailure(Component.translatable("commands.guns.preset.player_only"));
            return 0;
        }

        // Only the main hand is read; a gun held in the off hand is not considered.
        ItemStack gun = player.getMainHandItem();
        
        if (!CommandUtils.isGun(gun)) {
            source.sendFailure(Component.translatable("commands.guns.preset.not_a_gun"));
            return 0;
        }

        ServerLevel level = source.getLevel();
        GunPresetsData data = GunPresetsData.get(level);
        data.savePreset(name, gun);

        source.sendSuccess(() -> Component.translatable(
            "commands.guns.preset.save.success",
            name,
            gun.getDisplayName()
        ), true);

        return 1;
    }

    private static int loadPreset(CommandSourceStack source, String name, Collection<ServerPlayer> targets) {
        ServerLevel level = source.getLevel();
        GunPresetsData data = GunPresetsData.get(level);

        // A missing name is reported as not_found together with that name. The empty check after
        // loadPreset covers an entry that exists but loads as an empty stack.
        if (!data.hasPreset(name)) {
            source.sendFailure(Component.translatable(
                "commands.guns.preset.not_found",
                name
            ));
            return 0;
        }

        ItemStack preset = data.loadPreset(name);
        
        if (preset.isEmpty()) {
            source.sendFailure(Component.translatable("commands.guns.preset.load.failed"));
            return 0;
        }

        for (ServerPlayer player : targets) {
            // Each player gets their own copy, so the stack returned by loadPreset is never handed
            // out itself.
            CommandUtils.giveItem(player, preset.copy());
        }

        source.sendSuccess(() -> Component.translatable(
            "commands.guns.preset.load.success",
            name,
            targets.size()
        ), true);

        // Returns the number of players who were given the preset.
        return targets.size();
    }

    private static int listPresets(CommandSourceStack source) {
        ServerLevel level = source.getLevel();
        GunPresetsData data = GunPresetsData.get(level);
        Set<String> presets = data.getPresetNames();

        if (presets.isEmpty()) {
            // List output is sent with broadcasting off, because it only informs the caller. An
            // empty store returns 0 even though it sends a success message.
            source.sendSuccess(() -> Component.translatable("commands.guns.preset.list.empty"), false);
            return 0;
        }

        source.sendSuccess(() -> Component.translatable("commands.guns.preset.list.header"), false);

        for (String name : presets) {
            // Each preset is loaded only to show its display name. The lambda captures this
            // iteration's name and gun.
            ItemStack gun = data.loadPreset(name);
            source.sendSuccess(() -> Component.literal("  - " + name + ": ").append(gun.getDisplayName()), false);
        }

        return presets.size();
    }

    private static int deletePreset(CommandSourceStack source, String name) {
        ServerLevel level = source.getLevel();
        GunPresetsData data = GunPresetsData.get(level);

        // Checks that the preset exists before deleting it, so an unknown name gets not_found with
        // the name instead of a silent success.
        if (!data.hasPreset(name)) {
            source.sendFailure(Component.translatable(
                "commands.guns.preset.not_found",
                name
            ));
            return 0;
        }

        data.deletePreset(name);

        source.sendSuccess(() -> Component.translatable(
            "commands.guns.preset.delete.success",
            name
        ), true);

        return 1;
    }
}
