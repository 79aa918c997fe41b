package com.f708.anothergunmod.registry.item.custom.magazine;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A magazine of small bullets, kept in the stack's AMMO_CONTAINER component.
 */
public abstract class AbstractMagazine extends Item {
    private final int maxAmmo;

    protected AbstractMagazine(Properties properties, int maxAmmo) {
        super(properties);
        this.maxAmmo = maxAmmo;
    }

    public int getMaxAmmo() {
        return maxAmmo;
    }

    public int getAmmo(ItemStack stack) {
        AmmoContainerRecord record = stack.get(ModDataComponents.AMMO_CONTAINER.get());
        return record == null ? 0 : record.size();
    }

    public boolean isEmpty(ItemStack stack) {
        return getAmmo(stack) <= 0;
    }

    /**
     * Fills the magazine with small bullets from the inventory, then cools it down for the
     * config's magazine reload time if any were loaded.
     */
    public void reload(Player player, ItemStack stack) {
        if (GunUtils.loadFromInventory(player, stack, ModItems.SMALLBULLET.get(), maxAmmo) > 0) {
            player.getCooldowns().addCooldown(this, ModConfig.getMagazineReloadTime());
        }
    }
}
