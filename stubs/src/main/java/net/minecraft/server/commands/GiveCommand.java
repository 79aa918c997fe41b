// Stand-in for Minecraft's /give (not the game).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class GiveCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal("give").requires(s -> s.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("item", ItemArgument.item(context))
                                .executes(c -> giveItem(c, 1))
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(c -> giveItem(c, IntegerArgumentType.getInteger(c, "count")))))));
    }

    private static int giveItem(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        ItemInput item = ItemArgument.getItem(context, "item");
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(context, "targets");
        ItemStack shown = item.createItemStack(1, false);
        for (ServerPlayer player : targets) {
            // This stub puts the whole count into one stack and adds that. The game's /give splits
            // the count into max-size stacks, rejects counts above 100 stacks and plays a pickup
            // sound.
            ItemStack stack = item.createItemStack(count, false);
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
        context.getSource().sendSuccess(() -> targets.size() == 1
                ? Component.translatable("commands.give.success.single", count, shown.getDisplayName(), targets.iterator().next().getDisplayName())
                : Component.translatable("commands.give.success.multiple", count, shown.getDisplayName(), targets.size()), true);
        return targets.size();
    }
}
