/*
 * Gives operator-chosen players small or big magazines, either empty or already filled with
 * bullets, through the /guns addMagazine command. The Brigadier tree parses the players, a type
 * word, a full flag and an optional count, then passes them to addMagazine. addMagazine builds one
 * template stack and gives each player copies of it. A full magazine is made by reading the new
 * stack's ammo container, adding single bullets up to the item's maximum, and storing the
 * container back on the stack as a new record.
 */
package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.magazine.BigMagazine;
import com.f708.anothergunmod.registry.item.custom.magazine.SmallMagazine;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class MagazineCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("addMagazine")
                    .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("type", StringArgumentType.word())
                            .suggests((ctx, builder) -> {
                                // These are only suggestions, because the type is parsed as a free
                                // word. Any other word reaches addMagazine's default branch, which
                                // sends invalid_type and returns 0.
                                builder.suggest("small");
                                builder.suggest("big");
                                return builder.buildFuture();
                            })
                            .then(Commands.argument("full", BoolArgumentType.bool())
                                .executes(ctx -> addMagazine(
                                    ctx.getSource(), 
                                    EntityArgument.getPlayers(ctx, "targets"),
                                    StringArgumentType.getString(ctx, "type"),
                                    BoolArgumentType.getBool(ctx, "full"),
                                    1
                                ))
                                .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                                    .executes(ctx -> addMagazine(
                                        ctx.getSource(), 
                                        EntityArgument.getPlayers(ctx, "targets"),
                                        StringArgumentType.getString(ctx, "type"),
                                        BoolArgumentType.getBool(ctx, "full"),
                                        IntegerArgumentType.getInteger(ctx, "count")
                                    ))
                                )
                            )
                        )
                    )
                )
            );
    }
    
    private static int addMagazine(CommandSourceStack source, Collection<ServerPlayer> targets, 
                                    String type, boolean full, int count) {
        ItemStack magazine;
        // Lower-casing lets "Small" or "BIG" match. The success message still shows the type
        // exactly as it was typed.
        switch (type.toLowerCase()) {
            case "small":
                magazine = full ? getSmallFullMagazine() : new ItemStack(ModItems.SMALL_MAGAZINE.get());
                break;
            case "big":
                magazine = full ? getBigFullMagazine() : new ItemStack(ModItems.BIG_MAGAZINE.get());
                break;
            default:
                source.sendFailure(Component.translatable("commands.guns.addMagazine.invalid_type", type));
                return 0;
        }
        // The template is built once and then copied for every gift, so no two gifts share one
        // ItemStack. For example, 3 targets with count 4 make 12 giveItem calls and return 3.
        for (ServerPlayer player : targets) {
            for (int i = 0; i < count; i++) {
                CommandUtils.giveItem(player, magazine.copy());
            }
        }
        source.sendSuccess(() -> Component.translatable("commands.guns.addMagazine.success", 
                         count, type, targets.size()), true);
        // The result counts players, not magazines.
        return targets.size();
    }
    
    private static ItemStack getBigFullMagazine(){
        ItemStack magazine = new ItemStack(ModItems.BIG_MAGAZINE.get());
        // The cast assumes the item registered as BIG_MAGAZINE is a BigMagazine; if it is not, it
        // throws ClassCastException.
        BigMagazine bigMagazine = (BigMagazine) magazine.getItem();
        AmmoContainerRecord record = AmmoContainerRecord.getContainerFromComponent(magazine);
        AmmoContainer container = record.container();
        // Adds one single-bullet stack per pass. If getMaxAmmo returned 30, addAmmo would be
        // called 30 times.
        for(int i = 0; i < bigMagazine.getMaxAmmo(); i++) {
            container.addAmmo(new ItemStack(ModItems.SMALLBULLET.get(), 1));
        }
        // Storing a fresh record puts the filled container into the stack's AMMO_CONTAINER
        // component, whatever getContainerFromComponent handed back.
        magazine.set(ModDataComponents.AMMO_CONTAINER.get(), new AmmoContainerRecord(container));
        return magazine;
    }
    
    /**
     * Works like getBigFullMagazine, but uses the small magazine item and the SmallMagazine cast.
     */
    private static ItemStack getSmallFullMagazine(){
        ItemStack magazine = new ItemStack(ModItems.SMALL_MAGAZINE.get());
        SmallMagazine smallMagazine = (SmallMagazine) magazine.getItem();
        AmmoContainerRecord record = AmmoContainerRecord.getContainerFromComponent(magazine);
        AmmoContainer container = record.container();
        for(int i = 0; i < smallMagazine.getMaxAmmo(); i++) {
            container.addAmmo(new ItemStack(ModItems.SMALLBULLET.get(), 1));
        }
        magazine.set(ModDataComponents.AMMO_CONTAINER.get(), new AmmoContainerRecord(container));
        return magazine;
    }
}
