/*
 * Registers the op-only /guns clear and /guns clearInfinite commands and carries out the removals.
 * clear asks a GunSelector for each target's matching stacks and removes them only when the last
 * argument exactly equals the confirmation phrase. clearInfinite removes every gun stack flagged
 * with the infinite-ammo component from the targets' inventories. It can also scan the source's
 * level and discard dropped item entities that carry the same flag. After a player's inventory is
 * edited, the open container menu is told to broadcast the changes, and command results count
 * removed stacks.
 */
package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class InventoryCommands {
    /**
     * The two clear registrations use the same literal and argument names, so Brigadier merges the
     * second into the first. The existing nodes keep their requirement and suggestion providers,
     * and the confirmation node takes its command from the later registration.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                CommandBuildContext context) {
        // clear命令 - 需要确认
        dispatcher.register(Commands.literal("guns")
            .requires(s -> s.hasPermission(2))
            .then(Commands.literal("clear")
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                        .suggests((ctx, builder) -> {
                            // A suggests provider on the node replaces GunSelectorArgument's own
                            // listSuggestions. Here the keywords and every gun id are offered
                            // regardless of what has been typed.
                            builder.suggest("hand");
                            builder.suggest("all");
                            // 添加枪械ID建议
                            BuiltInRegistries.ITEM.holders()
                                .filter(h -> h.value() instanceof AbstractGunItem)
                                .forEach(h -> builder.suggest(h.key().location().toString()));
                            return builder.buildFuture();
                        })
                        // 确认短语使用greedyString读取剩余输入
                        .then(Commands.argument("confirmation", StringArgumentType.greedyString())
                            .suggests((ctx, builder) -> {
                                // 提供确认短语的建议
                                builder.suggest("iUnderstandWhatImDoing");
                                return builder.buildFuture();
                            })
                            .executes(ctx -> clearGuns(
                                ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "targets"),
                                GunSelectorArgument.getGunSelector(ctx, "selector"),
                                StringArgumentType.getString(ctx, "confirmation")
                            ))
                        )
                    )
                )
            )
        );

        // clear命令（最后一个参数同为 greedyString）
        dispatcher.register(Commands.literal("guns")
            .requires(s -> s.hasPermission(2))
            .then(Commands.literal("clear")
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                        .suggests((ctx, builder) -> {
                            builder.suggest("hand");
                            builder.suggest("all");
                            BuiltInRegistries.ITEM.holders()
                                .filter(h -> h.value() instanceof AbstractGunItem)
                                .forEach(h -> builder.suggest(h.key().location().toString()));
                            return builder.buildFuture();
                        })
                        .then(Commands.argument("confirmation", StringArgumentType.greedyString())
                            .executes(ctx -> clearGuns(
                                ctx.getSource(),
                                EntityArgument.getPlayers(ctx, "targets"),
                                GunSelectorArgument.getGunSelector(ctx, "selector"),
                                StringArgumentType.getString(ctx, "confirmation")
                            ))
                        )
                    )
                )
            )
        );

        // clearInfinite命令
        dispatcher.register(Commands.literal("guns")
            .requires(s -> s.hasPermission(2))
            .then(Commands.literal("clearInfinite")
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("world", BoolArgumentType.bool())
                        .executes(ctx -> clearInfiniteGuns(
                            ctx.getSource(),
                            EntityArgument.getPlayers(ctx, "targets"),
                            BoolArgumentType.getBool(ctx, "world")
                        ))
                    )
                )
            )
        );
    }

    // 共享方法：清理无限弹药枪械（清玩家背包 + 扫描世界）
    private static int clearInfiniteGuns(CommandSourceStack source, Collection<ServerPlayer> targets, boolean scanWorld) {
        int totalCleared = 0;

        // 1. 清理在线玩家背包
        for (ServerPlayer player : targets) {
            // Counts removed stacks, not items, and only from the listed targets' inventories.
            totalCleared += clearInfiniteFromInventory(player);
        }

        // 2. 在主线程排队扫描世界
        if (scanWorld) {
            ServerLevel level = source.getLevel();
            source.getServer().execute(() -> {
                // The world count is reported only through the ops broadcast below and is never
                // added to the value this command returns.
                int worldCleared = clearInfiniteFromWorld(level);

                // 发送结果
                source.getServer().execute(() -> {
                    // The result goes to operators through CommandUtils, with the source's player
                    // passed along.
                    CommandUtils.broadcastToOps(source.getPlayer(),
                        Component.translatable("commands.guns.clearInfinite.world_complete", worldCleared));
                });
            });

            source.sendSuccess(() -> Component.translatable("commands.guns.clearInfinite.scanning"), true);
        }

        // With nothing cleared from inventories, no success message is sent and the command
        // returns 0, even when a world scan was started.
        if (totalCleared > 0) {
            int finalCount = totalCleared;
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.clearInfinite.success", finalCount), true);
        }

        return totalCleared;
    }

    // 从玩家背包清理无限弹药枪械
    private static int clearInfiniteFromInventory(ServerPlayer player) {
        int cleared = 0;

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (CommandUtils.isGun(stack)) {
                Boolean infinite = stack.get(ModDataComponents.INFINITEAMMO.get());
                if (infinite != null && infinite) {
                    // Removing the full count empties slot i, and one stack counts as one
                    // regardless of its size.
                    player.getInventory().removeItem(i, stack.getCount());
                    cleared++;
                }
            }
        }

        // 确保玩家背包更新
        player.containerMenu.broadcastChanges();

        return cleared;
    }

    // 从世界扫描并清理无限弹药枪械（在主线程执行）
    private static int clearInfiniteFromWorld(ServerLevel level) {
        int cleared = 0;

        // 收集要移除的实体列表 - 使用ItemEntity列表
        List<ItemEntity> toRemove = new ArrayList<>();

        // 扫描所有实体
        for (Entity entity : level.getAllEntities()) {
            // Only dropped item entities are examined, so guns in containers or held by other
            // entities stay in place.
            if (entity instanceof ItemEntity itemEntity) {
                ItemStack stack = itemEntity.getItem();

                if (CommandUtils.isGun(stack)) {
                    Boolean infinite = stack.get(ModDataComponents.INFINITEAMMO.get());
                    if (infinite != null && infinite) {
                        // 收集ItemEntity
                        toRemove.add(itemEntity);
                        cleared++;
                    }
                }
            }
        }

        // 遍历结束后再移除收集的实体
        for (ItemEntity itemEntity : toRemove) {
            // Discarding only after the scan keeps the level's entity set unchanged while it is
            // being walked.
            itemEntity.discard();
        }

        return cleared;
    }

    // 简化的丢弃枪械方法
    private static int dropGuns(CommandSourceStack source, Collection<ServerPlayer> targets, GunSelector selector) {
        int totalDropped = 0;

        for (ServerPlayer player : targets) {
            // Drops each selected gun as a copy at the player's position, then removes the
            // original stack from the inventory.
            List<ItemStack> guns = new ArrayList<>(selector.getGuns(player));

            if (guns.isEmpty()) {
                continue;
            }

            for (ItemStack gun : guns) {
                if (!CommandUtils.isGun(gun)) {
                    continue;
                }

                // 创建物品实体
                ItemEntity entity = player.drop(gun.copy(), false);
                // setNoPickUpDelay lets the dropped copy be picked up at once; drop can return
                // null, so it is called only when an entity came back.
                if (entity != null) {
                    entity.setNoPickUpDelay();
                }

                // 从背包移除
                player.getInventory().removeItem(gun);
                totalDropped++;
            }

            // 确保玩家背包更新
            player.containerMenu.broadcastChanges();
        }

        // 发送反馈
        if (totalDropped > 0) {
            int finalCount = totalDropped;
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.drop.success", finalCount), true);
            return totalDropped;
        } else {
            source.sendFailure(Component.translatable("commands.guns.drop.failed"));
            return 0;
        }
    }

    // 清理方法 - 仅从玩家背包移除
    private static int clearGuns(CommandSourceStack source, Collection<ServerPlayer> targets,
                                 GunSelector selector, String confirmation) {
        // The phrase is checked before any inventory is touched, so a wrong phrase changes nothing
        // for any target.
        if (!confirmation.equals("iUnderstandWhatImDoing")) {
            source.sendFailure(Component.translatable("commands.guns.clear.confirmation_required"));
            return 0;
        }

        int totalCleared = 0;

        for (ServerPlayer player : targets) {
            // HAND and SPECIFIC yield at most one stack per player, while ALL yields every gun the
            // player holds.
            List<ItemStack> guns = new ArrayList<>(selector.getGuns(player));
            if (guns.isEmpty()) continue;

            for (ItemStack gun : guns) {
                if (!CommandUtils.isGun(gun)) continue;

                // 直接从背包移除
                player.getInventory().removeItem(gun);
                // The counter rises for each stack passed to removeItem.
                totalCleared++;
            }

            // 更新玩家背包状态
            player.containerMenu.broadcastChanges();
        }

        // When no target had a matching gun, the command sends a failure message and returns 0.
        if (totalCleared > 0) {
            int finalCount = totalCleared;
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.clear.success", finalCount), true);
            return totalCleared;
        } else {
            source.sendFailure(Component.translatable("commands.guns.clear.failed"));
            return 0;
        }
    }
}
