/*
 * Each subcommand works the same way. It asks the selector for each target's gun stacks, skips any
 * stack that CommandUtils.isGun rejects, and writes a data component or the damage value directly
 * on the stack. It then plays a pickup sound for that player and adds one to a running count.
 * Nothing is written back to the inventory afterwards, so the edits rely on getGuns returning the
 * players' live stacks. A count above zero sends a success message to admins and becomes the
 * command result; zero sends a failure and returns 0.
 */
package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.data.ModDataComponents;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Registers the guns subcommands that change guns players already hold: setInfinite, freeze,
 * unfreeze, randomize and repair. Each takes target players and a selector (hand, all or a gun id)
 * that GunSelectorArgument turns into a GunSelector.
 */
public class ModifyCommands {
    
    /**
     * Calls dispatcher.register once per subcommand, each time under the literal "guns". Brigadier
     * merges children that share a name, so these branches join the same "guns" node that the
     * magazine and preset commands also register. Every branch requires permission level 2.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("setInfinite")
                    .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                            .suggests((ctx, builder) -> {
                                // These are only suggestions. GunSelectorArgument decides which
                                // selectors are accepted.
                                builder.suggest("hand");
                                builder.suggest("all");
                                return builder.buildFuture();
                            })
                            .then(Commands.argument("value", BoolArgumentType.bool())
                                .executes(ctx -> setInfinite(
                                    ctx.getSource(), 
                                    EntityArgument.getPlayers(ctx, "targets"),
                                    GunSelectorArgument.getGunSelector(ctx, "selector"),
                                    BoolArgumentType.getBool(ctx, "value")
                                ))
                                .then(Commands.argument("all", BoolArgumentType.bool())
                                    .executes(ctx -> setInfinite(
                                        ctx.getSource(), 
                                        EntityArgument.getPlayers(ctx, "targets"),
                                        GunSelectorArgument.getGunSelector(ctx, "selector"),
                                        BoolArgumentType.getBool(ctx, "value")
                                    ))
                                )
                            )
                        )
                    )
                )
        );

        // The freeze and unfreeze branches both call freezeGuns. The only difference is the flag
        // that is written to the LOCKED component.
        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("freeze")
                    .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                            .suggests((ctx, builder) -> {
                                // Same suggestions as setInfinite; GunSelectorArgument still
                                // decides which selectors are accepted.
                                builder.suggest("hand");
                                builder.suggest("all");
                                return builder.buildFuture();
                            })
                            .executes(ctx -> freezeGuns(
                                ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "targets"),
                                GunSelectorArgument.getGunSelector(ctx, "selector"),
                                true
                            ))
                        )
                    )
                )
        );

        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("unfreeze")
                    .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                            .suggests((ctx, builder) -> {
                                builder.suggest("hand");
                                builder.suggest("all");
                                return builder.buildFuture();
                            })
                            .executes(ctx -> freezeGuns(
                                ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "targets"),
                                GunSelectorArgument.getGunSelector(ctx, "selector"),
                                false
                            ))
                            .then(Commands.argument("all", BoolArgumentType.bool())
                                .executes(ctx -> freezeGuns(
                                    ctx.getSource(),
                                    EntityArgument.getPlayers(ctx, "targets"),
                                    GunSelectorArgument.getGunSelector(ctx, "selector"),
                                    false
                                ))
                            )
                        )
                    )
                )
        );

        // The randomize branch takes no value argument, because randomizeGuns draws every stat
        // itself.
        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("randomize")
                    .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                            .suggests((ctx, builder) -> {
                                builder.suggest("hand");
                                builder.suggest("all");
                                return builder.buildFuture();
                            })
                            .executes(ctx -> randomizeGuns(
                                ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "targets"),
                                GunSelectorArgument.getGunSelector(ctx, "selector")
                            ))
                            .then(Commands.argument("all", BoolArgumentType.bool())
                                .executes(ctx -> randomizeGuns(
                                    ctx.getSource(),
                                    EntityArgument.getPlayers(ctx, "targets"),
                                    GunSelectorArgument.getGunSelector(ctx, "selector")
                                ))
                            )
                        )
                    )
                )
        );

        // The repair branch also takes no value argument. repairGuns resets durability and counts
        // only guns that were damaged.
        dispatcher.register(
            Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("repair")
                    .then(Commands.argument("targets", EntityArgument.players())
                        .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                            .suggests((ctx, builder) -> {
                                builder.suggest("hand");
                                builder.suggest("all");
                                return builder.buildFuture();
                            })
                            .executes(ctx -> repairGuns(
                                ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "targets"),
                                GunSelectorArgument.getGunSelector(ctx, "selector")
                            ))
                            .then(Commands.argument("all", BoolArgumentType.bool())
                                .executes(ctx -> repairGuns(
                                    ctx.getSource(),
                                    EntityArgument.getPlayers(ctx, "targets"),
                                    GunSelectorArgument.getGunSelector(ctx, "selector")
                                ))
                            )
                        )
                    )
                )
        );
    }

    /**
     * Counts every gun stack that gets written, even when it already held the same value. For
     * example, two players with 3 and 0 selected guns give 3, a success message, and a result of
     * 3.
     */
    private static int setInfinite(CommandSourceStack source, Collection<ServerPlayer> targets, 
                                   GunSelector selector, boolean value) {
        int totalModified = 0;
        
        for (ServerPlayer player : targets) {
            // The selector is resolved separately for each player, so "hand" means each target's
            // own held item.
            List<ItemStack> guns = selector.getGuns(player);
            
            if (guns.isEmpty()) {
                continue;
            }
            
            for (ItemStack gun : guns) {
                // The list from getGuns is filtered again here, so only stacks that pass isGun are
                // written or counted.
                if (!CommandUtils.isGun(gun)) {
                    continue;
                }
                
                gun.set(ModDataComponents.INFINITEAMMO.get(), value);
                totalModified++;
                // The sound plays once for every modified gun, so a player with 5 selected guns
                // hears it 5 times.
                CommandUtils.playPickupSound(player);
            }
        }

        if (totalModified > 0) {
            // The lambda passed to sendSuccess needs an effectively final variable, and
            // totalModified is reassigned in the loop, so the count is copied first.
            int finalCount = totalModified;
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.setInfinite.success", 
                value ? "enabled" : "disabled",
                finalCount
            ), true);
            return totalModified;
        } else {
            // The same failure is sent whether no players had selected stacks or none of those
            // stacks passed isGun.
            source.sendFailure(Component.translatable("commands.guns.setInfinite.failed"));
            return 0;
        }
    }

    /**
     * Writes the freeze flag into the LOCKED component. The success key depends on the direction,
     * but both directions use the freeze.failed key when nothing changes.
     */
    private static int freezeGuns(CommandSourceStack source, Collection<ServerPlayer> targets, 
                                  GunSelector selector, boolean freeze) {
        int totalModified = 0;

        for (ServerPlayer player : targets) {
            List<ItemStack> guns = selector.getGuns(player);

            if (guns.isEmpty()) {
                continue;
            }

            for (ItemStack gun : guns) {
                if (!CommandUtils.isGun(gun)) {
                    continue;
                }

                gun.set(ModDataComponents.LOCKED.get(), freeze);
                totalModified++;
                CommandUtils.playPickupSound(player);
            }
        }

        if (totalModified > 0) {
            int finalCount = totalModified;
            source.sendSuccess(() -> Component.translatable(
                freeze ? "commands.guns.freeze.success" : "commands.guns.unfreeze.success",
                finalCount
            ), true);
            return totalModified;
        } else {
            source.sendFailure(Component.translatable("commands.guns.freeze.failed"));
            return 0;
        }
    }

    private static int randomizeGuns(CommandSourceStack source, Collection<ServerPlayer> targets, 
                                     GunSelector selector) {
        int totalModified = 0;

        for (ServerPlayer player : targets) {
            List<ItemStack> guns = selector.getGuns(player);

            if (guns.isEmpty()) {
                continue;
            }

            for (ItemStack gun : guns) {
                if (!CommandUtils.isGun(gun)) {
                    continue;
                }
                // Each stat gets its own CommandUtils.randomInt call with the bounds shown, so
                // guns changed in one run usually end up with different values.
                gun.set(ModDataComponents.DAMAGE.get(), CommandUtils.randomInt(1, 20));
                gun.set(ModDataComponents.FIRE_RATE.get(), CommandUtils.randomInt(2, 40));
                gun.set(ModDataComponents.RECOIL.get(), CommandUtils.randomInt(0, 45));
                gun.set(ModDataComponents.RELOAD_TIME.get(), CommandUtils.randomInt(5, 50));
                gun.set(ModDataComponents.BULLETS_PER_SHOT.get(), CommandUtils.randomInt(1, 10));
                totalModified++;
                CommandUtils.playPickupSound(player);
            }
        }

        if (totalModified > 0) {
            int finalCount = totalModified;
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.randomize.success",
                finalCount
            ), true);
            return totalModified;
        } else {
            source.sendFailure(Component.translatable("commands.guns.randomize.failed"));
            return 0;
        }
    }

    /**
     * Unlike the other handlers, this one only counts and plays a sound for guns that were
     * actually damaged.
     */
    private static int repairGuns(CommandSourceStack source, Collection<ServerPlayer> targets, 
                                  GunSelector selector) {
        int totalRepaired = 0;

        for (ServerPlayer player : targets) {
            List<ItemStack> guns = selector.getGuns(player);

            if (guns.isEmpty()) {
                continue;
            }

            for (ItemStack gun : guns) {
                if (!CommandUtils.isGun(gun)) {
                    continue;
                }

                // An undamaged gun passes isGun but is left as it is. If every selected gun is
                // already undamaged, the total stays 0 and repair.failed is sent.
                if (gun.isDamaged()) {
                    // A damage value of 0 means full durability.
                    gun.setDamageValue(0);
                    totalRepaired++;
                    CommandUtils.playPickupSound(player);
                }
            }
        }

        if (totalRepaired > 0) {
            int finalCount = totalRepaired;
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.repair.success",
                finalCount
            ), true);
            return totalRepaired;
        } else {
            source.sendFailure(Component.translatable("commands.guns.repair.failed"));
            return 0;
        }
    }
}
