/*
 * Registers the operator-only (permission level 2) /guns subcommands addAmmo, removeAmmo and
 * refill. Each one resolves target players and a GunSelector into item stacks. addAmmo and refill
 * act only on AbstractGunItem stacks, while removeAmmo acts on any selected stack that has an ammo
 * container. Each executor rewrites the AMMO_CONTAINER data component on those stacks and counts
 * how many stacks it changed. It reports success with that count, or failure and 0 when nothing
 * changed. addAmmo and refill share getAmmoItemByType to choose the bullet item, and they share
 * attachMagazineIfNeeded to set the magazine-attached flags that auto and machine guns use.
 */
package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AmmoCommands {

    /**
     * Each of the three dispatcher.register calls registers the "guns" literal. Brigadier merges
     * children under an existing literal of the same name, so the three subcommands end up under
     * one /guns node.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        // Guns addAmmo command
        dispatcher.register(Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("addAmmo")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                                        .suggests((ctx, builder) -> {
                                            // These are suggestions only; GunSelectorArgument also
                                            // accepts a gun id.
                                            builder.suggest("hand");
                                            // Only "hand" and "all" are offered as tab
                                            // completions, while parsing is left to
                                            // GunSelectorArgument.
                                            builder.suggest("all");
                                            return builder.buildFuture();
                                        })
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1, 999))
                                                .executes(ctx -> addAmmo(
                                                        ctx.getSource(),
                                                        EntityArgument.getPlayers(ctx, "targets"),
                                                        GunSelectorArgument.getGunSelector(ctx, "selector"),
                                                        IntegerArgumentType.getInteger(ctx, "amount")
                                                ))
                                        )
                                )
                        )
                )
        );

        // Guns removeAmmo command
        dispatcher.register(Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("removeAmmo")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                                        .suggests((ctx, builder) -> {
                                            // These are the same suggestions as addAmmo; typed gun
                                            // ids still parse through GunSelectorArgument.
                                            builder.suggest("hand");
                                            builder.suggest("all");
                                            return builder.buildFuture();
                                        })
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1, 999))
                                                .executes(ctx -> removeAmmo(
                                                        ctx.getSource(),
                                                        EntityArgument.getPlayers(ctx, "targets"),
                                                        GunSelectorArgument.getGunSelector(ctx, "selector"),
                                                        IntegerArgumentType.getInteger(ctx, "amount")
                                                ))
                                                .then(Commands.argument("all", BoolArgumentType.bool())
                                                        .executes(ctx -> removeAmmo(
                                                                ctx.getSource(),
                                                                EntityArgument.getPlayers(ctx, "targets"),
                                                                GunSelectorArgument.getGunSelector(ctx, "selector"),
                                                                IntegerArgumentType.getInteger(ctx, "amount")
                                                        ))
                                                )
                                        )
                                )
                        )
                )
        );

        // Guns refill command
        dispatcher.register(Commands.literal("guns")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("refill")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("selector", GunSelectorArgument.gunSelector())
                                        .suggests((ctx, builder) -> {
                                            // These are the same completions as the other two
                                            // subcommands; refill takes no amount argument.
                                            builder.suggest("hand");
                                            builder.suggest("all");
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> refillAmmo(
                                                ctx.getSource(),
                                                EntityArgument.getPlayers(ctx, "targets"),
                                                GunSelectorArgument.getGunSelector(ctx, "selector")
                                        ))
                                )
                        )
                )
        );
    }

    /**
     * Counts modified gun stacks, not bullets: a gun that is already full, or a stack that is not
     * an AbstractGunItem, is skipped and not counted.
     */
    private static int addAmmo(CommandSourceStack source, Collection<ServerPlayer> targets, GunSelector selector, int amount) {
        int totalModified = 0;

        for (ServerPlayer player : targets) {
            List<ItemStack> guns = selector.getGuns(player);
            if (guns.isEmpty()) continue;

            for (ItemStack gun : guns) {
                if (!(gun.getItem() instanceof AbstractGunItem gunItem)) continue;

                AmmoContainerRecord ammoContainer = gun.get(ModDataComponents.AMMO_CONTAINER.get());
                int maxAmmo = gunItem.maxAmmo(gun);

                // Initialize ammo container if it doesn't exist
                if (ammoContainer == null) {
                    // A gun with no container yet is treated as empty, with a fresh container
                    // sized to the gun's current maxAmmo.
                    ammoContainer = new AmmoContainerRecord(new AmmoContainer(maxAmmo));
                }

                int currentAmmo = ammoContainer.size();
                if (currentAmmo >= maxAmmo) continue;

                // Caps the request to the free space. For example, amount 10 with max 6 and
                // current 4 gives toAdd = min(10, 2) = 2.
                int toAdd = Math.min(amount, maxAmmo - currentAmmo);
                if (toAdd <= 0) continue;

                // Add bullets of the correct type
                ItemStack ammoItem = getAmmoItemByType(gunItem.ammoType());
                for (int i = 0; i < toAdd; i++) {
                    // addNewBullet returns a record, so the result is reassigned on each pass and
                    // the last value holds every added bullet.
                    ammoContainer = ammoContainer.addNewBullet(ammoItem);
                }

                // Handle magazine attachment for weapons that need it
                attachMagazineIfNeeded(gun, gunItem);

                // Only this write puts the updated container on the stack; without it, none of the
                // bullets added above would be stored.
                gun.set(ModDataComponents.AMMO_CONTAINER.get(), ammoContainer);
                totalModified++;

                // The sound plays once per modified gun, so a player with three selected guns
                // hears it three times.
                CommandUtils.playPickupSound(player);
            }
        }

        // finalCount is an effectively final copy, because the message lambda can't capture the
        // loop-mutated totalModified.
        if (totalModified > 0) {
            int finalCount = totalModified;
            // The message shows the requested amount, not the bullets actually added after
            // capping.
            source.sendSuccess(() -> Component.translatable("commands.guns.addAmmo.success", amount, finalCount), true);
            return totalModified;
        } else {
            source.sendFailure(Component.translatable("commands.guns.addAmmo.failed"));
            return 0;
        }
    }

    /**
     * There is no AbstractGunItem check here, so any selected stack carrying a non-empty
     * AMMO_CONTAINER is counted. Removal is capped at what is loaded, for example amount 5 with 3
     * bullets loaded removes 3.
     */
    private static int removeAmmo(CommandSourceStack source, Collection<ServerPlayer> targets, GunSelector selector, int amount) {
        int totalModified = 0;

        for (ServerPlayer player : targets) {
            List<ItemStack> guns = selector.getGuns(player);
            if (guns.isEmpty()) continue;

            for (ItemStack gun : guns) {
                AmmoContainerRecord ammoContainer = gun.get(ModDataComponents.AMMO_CONTAINER.get());
                if (ammoContainer == null || ammoContainer.isEmpty()) continue;

                int currentAmmo = ammoContainer.size();
                int toRemove = Math.min(amount, currentAmmo);

                // Remove bullets
                for (int i = 0; i < toRemove; i++) {
                    // Each removeBullet call returns a new record that replaces the old one,
                    // mirroring the add loop.
                    ammoContainer = ammoContainer.removeBullet();
                }

                gun.set(ModDataComponents.AMMO_CONTAINER.get(), ammoContainer);
                totalModified++;
            }
        }

        if (totalModified > 0) {
            int finalCount = totalModified;
            source.sendSuccess(() -> Component.translatable("commands.guns.removeAmmo.success", amount, finalCount), true);
            return totalModified;
        } else {
            source.sendFailure(Component.translatable("commands.guns.removeAmmo.failed"));
            return 0;
        }
    }

    /**
     * Refill throws away whatever the gun held and builds a new container filled to maxAmmo with
     * the gun's ammo type. An already full gun is still rewritten and counted.
     */
    private static int refillAmmo(CommandSourceStack source, Collection<ServerPlayer> targets, GunSelector selector) {
        int totalRefilled = 0;

        for (ServerPlayer player : targets) {
            List<ItemStack> guns = selector.getGuns(player);
            if (guns.isEmpty()) continue;

            for (ItemStack gun : guns) {
                if (!(gun.getItem() instanceof AbstractGunItem gunItem)) continue;

                int maxAmmo = gunItem.maxAmmo(gun);
                AmmoContainerRecord ammoContainer = new AmmoContainerRecord(new AmmoContainer(maxAmmo));

                ItemStack ammoItem = getAmmoItemByType(gunItem.ammoType());
                // When maxAmmo is 0 or negative the loop does nothing, and the gun is left with an
                // empty container that still counts as refilled.
                for (int i = 0; i < maxAmmo; i++) {
                    ammoContainer = ammoContainer.addNewBullet(ammoItem);
                }

                gun.set(ModDataComponents.AMMO_CONTAINER.get(), ammoContainer);

                // Flags are set after the container write; the two updates are independent data
                // components on the same stack.
                attachMagazineIfNeeded(gun, gunItem);

                totalRefilled++;

                CommandUtils.playPickupSound(player);
            }
        }

        if (totalRefilled > 0) {
            int finalCount = totalRefilled;
            source.sendSuccess(() -> Component.translatable("commands.guns.refill.success", finalCount), true);
            return totalRefilled;
        } else {
            source.sendFailure(Component.translatable("commands.guns.refill.failed"));
            return 0;
        }
    }

    /**
     * Only AUTOGUN sets MAGAZINEATTACHED and only MACHINEGUN sets BIGMAGAZINEATTACHED; other
     * weapon types are left unchanged.
     */
    private static void attachMagazineIfNeeded(ItemStack gun, AbstractGunItem gunItem) {
        // Auto and machine guns need magazine attachment
        if (gunItem.weaponType() == WeaponType.AUTOGUN) {
            gun.set(ModDataComponents.MAGAZINEATTACHED.get(), true);
        } else if (gunItem.weaponType() == WeaponType.MACHINEGUN) {
            gun.set(ModDataComponents.BIGMAGAZINEATTACHED.get(), true);
        }
    }

    // Helper methods for magazine handling
    private static ItemStack getSmallFullMagazine() {
        // Builds a small magazine stack and reads its container through getContainerFromComponent.
        // It adds 30 single small bullets to that container, then stores it back as a new record.
        ItemStack magazine = new ItemStack(ModItems.SMALL_MAGAZINE.get());
        AmmoContainerRecord containerRecord = AmmoContainerRecord.getContainerFromComponent(magazine);
        AmmoContainer container = containerRecord.container();

        int maxAmmo = 30;
        for (int i = 0; i < maxAmmo; i++) {
            container.addAmmo(new ItemStack(ModItems.SMALLBULLET.get(), 1));
        }
        magazine.set(ModDataComponents.AMMO_CONTAINER.get(), new AmmoContainerRecord(container));
        return magazine;
    }

    private static ItemStack getBigFullMagazine() {
        ItemStack magazine = new ItemStack(ModItems.BIG_MAGAZINE.get());
        AmmoContainerRecord containerRecord = AmmoContainerRecord.getContainerFromComponent(magazine);
        AmmoContainer container = containerRecord.container();

        // Same steps as the small magazine, but with a big magazine item and 60 small bullets.
        int maxAmmo = 60;
        for (int i = 0; i < maxAmmo; i++) {
            container.addAmmo(new ItemStack(ModItems.SMALLBULLET.get(), 1));
        }
        magazine.set(ModDataComponents.AMMO_CONTAINER.get(), new AmmoContainerRecord(container));
        return magazine;
    }

    /**
     * The switch expression must cover every AmmoType constant, so adding a new ammo type without
     * a case here fails to compile.
     */
    private static ItemStack getAmmoItemByType(AmmoType ammoType) {
        return switch (ammoType) {
            case BULLET -> new ItemStack(ModItems.SMALLBULLET.get());
            case BIG_BULLET -> new ItemStack(ModItems.BIGBULLET.get());
            case SHELL -> new ItemStack(ModItems.SHELL.get());
            case BLAZEROD -> new ItemStack(Items.BLAZE_ROD);
        };
    }
}
