/*
 * Subscribes static handlers to game events: it registers the mod's command groups, reads the
 * formation of a held MamiRifleItem on an empty left click, and takes over the anvil result when a
 * gun is renamed. A renamed gun's colour, boldness and level cost all come from its KILL_COUNTER
 * component, using the thresholds 100, 500 and 1000 shared by getColorByKills, getCostByKills and
 * the bold check.
 */
package com.f708.anothergunmod.core.events.core;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.nami.MamiRifleItem;
import com.f708.anothergunmod.registry.commands.AmmoCommands;
import com.f708.anothergunmod.registry.commands.GiveGunCommand;
import com.f708.anothergunmod.registry.commands.InventoryCommands;
import com.f708.anothergunmod.registry.commands.MagazineCommand;
import com.f708.anothergunmod.registry.commands.ModifyCommands;
import com.f708.anothergunmod.registry.commands.PresetCommands;
import com.f708.anothergunmod.registry.commands.UtilityCommands;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "anothergunmod")
public class ServerEventHandler {
    // ========== COMMANDS REGISTRATIONS ==========
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Every command group receives the same dispatcher and build context, the latter needed
        // for item and registry arguments.
        CommandBuildContext context = event.getBuildContext();

        GiveGunCommand.register(dispatcher, context);
        AmmoCommands.register(dispatcher, context);
        ModifyCommands.register(dispatcher, context);
        PresetCommands.register(dispatcher, context);
        UtilityCommands.register(dispatcher, context);
        InventoryCommands.register(dispatcher, context);
        MagazineCommand.register(dispatcher, context);
    }

    //Mami ability.
    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();

        if (!(stack.getItem() instanceof MamiRifleItem)) return;

        // A stack without the component is treated as the CIRCLE formation.
        String formation = stack.getOrDefault(ModDataComponents.MAMI_FORMATION, "CIRCLE");
        if (formation.equals("CIRCLE")) return;
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();
        // The new name can be null or empty when the rename box is cleared; the checks below
        // return in that case and when the right slot holds an item, which leaves the anvil's own
        // result in place.
        String newName = event.getName();

        // ============================================================
        // Check if this is our gun item being renamed
        // ============================================================
        if (!(left.getItem() instanceof AbstractGunItem)) return;

        // ============================================================
        // Handle renaming (right slot empty)
        // ============================================================
        if (newName == null || newName.isEmpty() || !right.isEmpty()) return;

        // Create renamed gun
        ItemStack result = left.copy();
        // Guns that never recorded a kill count as 0, giving a white name and a cost of 1 level.
        int kills = result.getOrDefault(ModDataComponents.KILL_COUNTER, 0);
        ChatFormatting color = getColorByKills(kills);

        // Example: 600 kills gives DARK_PURPLE at a cost of 15; 1200 kills gives RED, bold, at a
        // cost of 30.
        Component formattedName = Component.literal(newName).withStyle(color);

        // Add bold for high kill counts
        if (kills >= 1000) {
            // Adding bold keeps the red colour set above, because withStyle merges into the
            // current style.
            formattedName = formattedName.copy().withStyle(ChatFormatting.BOLD);

        }

        // Works on the copy, so the gun in the left slot keeps its name until the player takes the
        // output.
        result.set(DataComponents.CUSTOM_NAME, formattedName);

        event.setOutput(result);
        event.setCost(getCostByKills(kills));
        // A zero material cost means nothing is taken from the right slot, which is empty on this
        // path anyway.
        event.setMaterialCost(0);
    }

    /**
     * These thresholds (100, 500, 1000) must stay in step with getCostByKills and the bold check.
     */
    private static ChatFormatting getColorByKills(int kills) {
        if (kills >= 1000) return ChatFormatting.RED;
        if (kills >= 500) return ChatFormatting.DARK_PURPLE;
        if (kills >= 100) return ChatFormatting.YELLOW;
        return ChatFormatting.WHITE;
    }

    /**
     * Example: 99 kills costs 1 level, 100 costs 5, 999 costs 15 and 1000 or more costs 30.
     */
    private static int getCostByKills(int kills) {
        if (kills >= 1000) return 30;
        if (kills >= 500) return 15;
        if (kills >= 100) return 5;
        return 1;
    }
}
