/*
 * Builds the op-only /guns give command, which creates one stack of the chosen item, checks that
 * it is a gun, optionally loads it with ammo and sets a magazine flag, then hands a separate copy
 * to each target player. Each command branch passes giveGun a number: 0 for the base form and
 * "empty", the typed count for ammoCount, and -1 for "full", which means the gun's own maximum.
 * fillGunWithAmmo and attachMagazineIfNeeded both edit the same template stack's data components
 * before any copy is made.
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
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class GiveGunCommand {


    // 枪械建议提供器
    private static final SuggestionProvider<CommandSourceStack> GUN_SUGGESTIONS =
        (context, builder) -> {
            // Walks the whole item registry on every suggestion request and keeps only gun items.
            // The typed prefix is matched against both the full id and its path alone, so a prefix
            // typed without a namespace still finds namespaced ids, but the suggestion is always
            // the full id.
            BuiltInRegistries.ITEM.forEach(item -> {
                if (item instanceof AbstractGunItem) {
                    ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                    if (id.toString().startsWith(builder.getRemaining()) ||
                        id.getPath().startsWith(builder.getRemaining())) {
                        builder.suggest(id.toString());
                    }
                }
            });
            return builder.buildFuture();
        };

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                CommandBuildContext context) {
        dispatcher.register(Commands.literal("guns")
            .requires(s -> s.hasPermission(2))  // 权限等级2（管理员）

            // 基础给予命令
            .then(Commands.literal("give")
                .then(Commands.argument("targets", EntityArgument.players())
                    .then(Commands.argument("item", ItemArgument.item(context))
                        .suggests(GUN_SUGGESTIONS)

                        // 基础命令：不填充弹药
                        .executes(ctx -> giveGun(ctx, 0))

                        // 额外参数：弹药数量
                        .then(Commands.argument("ammoCount", IntegerArgumentType.integer(0, 999))
                            .executes(ctx -> giveGun(ctx, IntegerArgumentType.getInteger(ctx, "ammoCount")))
                        )

                        // 额外参数：full 满弹药
                        .then(Commands.literal("full")
                            .executes(ctx -> giveGun(ctx, -1))  // -1表示满弹药
                        )

                        // 额外参数：empty 空枪
                        .then(Commands.literal("empty")
                            .executes(ctx -> giveGun(ctx, 0))
                        )
                    )
                )
            )
        );
    }

    /**
     * 给予枪械
     */
    private static int giveGun(CommandContext<CommandSourceStack> ctx, int ammoCount)
        throws CommandSyntaxException {

        CommandSourceStack source = ctx.getSource();
        // The item argument accepts any item id, and GUN_SUGGESTIONS only shapes tab completion,
        // so the instanceof check below is what rejects non-gun items.
        ItemInput item = ItemArgument.getItem(ctx, "item");
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");

        // 创建枪械物品栈
        ItemStack itemstack = item.createItemStack(1, false);

        // 验证是否为枪械
        if (!(itemstack.getItem() instanceof AbstractGunItem gunItem)) {
            source.sendFailure(Component.translatable("commands.guns.give.not_a_gun"));
            return 0;
        }

        // 设置弹药
        int finalAmmo = ammoCount;
        if (ammoCount == -1) {  // -1表示满弹药
            // The maximum is read from this stack, so "full" follows whatever capacity the gun
            // reports; if it reports 0, no ammo is loaded and no magazine flag is set.
            finalAmmo = gunItem.maxAmmo(itemstack);
        }

        // 填充弹药
        if (finalAmmo > 0) {
            // Loading and the magazine flag share the same condition, so "empty" or an ammoCount
            // of 0 gives a bare gun with neither.
            fillGunWithAmmo(itemstack, gunItem, finalAmmo);
        }

        // 有弹药时根据枪类型自动添加弹匣
        if (finalAmmo > 0) {
            attachMagazineIfNeeded(itemstack, gunItem);
        }

        // 给予玩家
        for (ServerPlayer player : targets) {
            // Every player gets their own copy, so the stacks never share state with each other or
            // with the template.
            CommandUtils.giveItem(player, itemstack.copy());
        }

        // 发送反馈
        if (targets.size() == 1) {
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.give.success.single",
                itemstack.getDisplayName(),
                targets.iterator().next().getDisplayName()
            ), true);
        } else {
            source.sendSuccess(() -> Component.translatable(
                "commands.guns.give.success.multiple",
                itemstack.getDisplayName(),
                targets.size()
            ), true);
        }

        // Returns the number of players served, not the ammo loaded; for example, a selector
        // matching 3 players returns 3 and sends the "multiple" message.
        return targets.size();
    }

    /**
     * 用弹药填充枪械
     */
    private static void fillGunWithAmmo(ItemStack gun, AbstractGunItem gunItem, int amount) {
        AmmoType ammoType = gunItem.ammoType();
        // Caps the load at 999, the same bound as the ammoCount argument and the capacity of the
        // container created below.
        int maxAmmo = Math.min(amount, 999);

        // 获取当前弹药容器或创建新的
        AmmoContainerRecord record = gun.get(ModDataComponents.AMMO_CONTAINER.get());
        if (record == null) {
            record = new AmmoContainerRecord(new AmmoContainer(999));
        }

        // 添加弹药
        ItemStack bulletStack = getAmmoItemByType(ammoType);
        // The loop starts at the bullets already in the record, so amount is a target total rather
        // than a number to add. A record holding 5 with an amount of 30 gets 25 more; a record
        // holding 40 with an amount of 30 gets none.
        for (int i = record.size(); i < maxAmmo; i++) {
            record = record.addNewBullet(bulletStack);
        }

        // Each addNewBullet call returns a record that is reassigned, so the stack only sees the
        // new bullets once the record is set back here.
        gun.set(ModDataComponents.AMMO_CONTAINER.get(), record);
    }

    /**
     * 根据枪械类型添加必要的弹匣
     */
    private static void attachMagazineIfNeeded(ItemStack gun, AbstractGunItem gunItem) {
        // 根据不同枪械设置不同的弹匣状态
        if (gunItem.weaponType() ==WeaponType.AUTOGUN) {
            // AUTOGUN gets the normal magazine flag and MACHINEGUN the big one; every other weapon
            // type is left without either flag.
            gun.set(ModDataComponents.MAGAZINEATTACHED.get(), true);
        } else if (gunItem.weaponType() ==WeaponType.MACHINEGUN) {
            // 大弹匣枪械
            gun.set(ModDataComponents.BIGMAGAZINEATTACHED.get(), true);
        }
    }

    private static ItemStack getAmmoItemByType(AmmoType ammoType) {
        // A switch expression with no default must cover every AmmoType constant, so adding a
        // constant breaks compilation until a case is added here.
        return switch (ammoType) {
            case BULLET -> new ItemStack(ModItems.SMALLBULLET.get());
            case BIG_BULLET -> new ItemStack(ModItems.BIGBULLET.get());
            case SHELL -> new ItemStack(ModItems.SHELL.get());
            case BLAZEROD -> new ItemStack(Items.BLAZE_ROD);
        };
    }
}
