/*
 * Picks which of a player's stacks a gun command acts on: the main-hand stack, every gun in the
 * inventory, or one randomly chosen stack of a given gun item. The mode and optional id are fixed
 * by the three factory methods, and getGuns returns the stacks the inventory itself holds, not
 * copies, so callers that remove or edit them act on the inventory directly.
 */
package com.f708.anothergunmod.registry.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 枪械选择器 - specific选择器随机选择一把匹配的枪
 */
public class GunSelector {
    public enum Type {HAND, ALL, SPECIFIC}

    private final Type type;
    private final ResourceLocation gunId;

    /**
     * gunId is null for HAND and ALL; only SPECIFIC reads it.
     */
    private GunSelector(Type type, ResourceLocation gunId) {
        this.type = type;
        this.gunId = gunId;
    }

    // 静态工厂方法
    public static GunSelector hand() {
        return new GunSelector(Type.HAND, null);
    }

    public static GunSelector all() {
        return new GunSelector(Type.ALL, null);
    }

    public static GunSelector specific(ResourceLocation gunId) {
        return new GunSelector(Type.SPECIFIC, gunId);
    }

    /**
     * 随机数生成器
     */
    private static final Random RANDOM = new Random();

    /**
     * 获取玩家匹配的枪械列表
     */
    public List<ItemStack> getGuns(ServerPlayer player) {
        List<ItemStack> result = new ArrayList<>();

        switch (type) {
            case HAND:
                ItemStack mainHand = player.getMainHandItem();
                if (CommandUtils.isGun(mainHand)) {
                    result.add(mainHand);
                }
                break;

            case ALL:
                // getContainerSize covers the main, armor and offhand slots, so guns worn or held
                // in the offhand are included too.
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack stack = player.getInventory().getItem(i);
                    if (CommandUtils.isGun(stack)) {
                        result.add(stack);
                    }
                }
                break;

            case SPECIFIC:
                // specific模式下随机选择一把匹配的枪
                Item targetItem = BuiltInRegistries.ITEM.get(gunId);
                List<ItemStack> matches = new ArrayList<>();

                // 收集所有匹配的枪
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack stack = player.getInventory().getItem(i);
                    // Both the item match and the isGun check must pass, so an id naming a non-gun
                    // item never selects anything.
                    if (stack.getItem() == targetItem && CommandUtils.isGun(stack)) {
                        matches.add(stack);
                    }
                }

                // 只随机选择1把（如果存在）
                if (!matches.isEmpty()) {
                    // With 3 matching stacks, nextInt(3) picks index 0, 1 or 2 with equal chance,
                    // so at most one stack is returned however many match.
                    int randomIndex = RANDOM.nextInt(matches.size());
                    result.add(matches.get(randomIndex));
                }
                break;
        }

        return result;
    }

    public Type getType() {
        return type;
    }

    public ResourceLocation getGunId() {
        return gunId;
    }
}
