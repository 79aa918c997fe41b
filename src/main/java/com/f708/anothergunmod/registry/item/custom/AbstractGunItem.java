package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.commands.CommandUtils;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;
import com.f708.anothergunmod.utils.GunUtils;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Base of every gun: its weapon type, ammo type and own capacity. Rounds live in the stack's
 * AMMO_CONTAINER component.
 */
public abstract class AbstractGunItem extends Item {
    private final WeaponType weaponType;
    private final AmmoType ammoType;
    private final int capacity;

    protected AbstractGunItem(Properties properties, WeaponType weaponType, AmmoType ammoType, int capacity) {
        super(properties);
        this.weaponType = weaponType;
        this.ammoType = ammoType;
        this.capacity = capacity;
    }

    public WeaponType weaponType() {
        return weaponType;
    }

    public AmmoType ammoType() {
        return ammoType;
    }

    /**
     * The MAX_AMMO component when set, else the gun's own capacity.
     */
    public int maxAmmo(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.MAX_AMMO.get(), capacity);
    }

    public int getAmmo(ItemStack stack) {
        AmmoContainerRecord record = stack.get(ModDataComponents.AMMO_CONTAINER.get());
        return record == null ? 0 : record.size();
    }

    public boolean isAmmoEmpty(ItemStack stack) {
        return getAmmo(stack) <= 0;
    }

    public boolean isMaxAmmo(ItemStack stack) {
        return getAmmo(stack) >= maxAmmo(stack);
    }

    /**
     * The RELOAD_TIME component when set, else the config's reload time for the weapon type.
     */
    private int reloadTime(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.RELOAD_TIME.get(), switch (weaponType) {
            case REVOLVER -> ModConfig.getRevolverReloadTime();
            case RIFLE -> ModConfig.getRifleReloadTime();
            case RIFLE_SPYGLASS -> ModConfig.getRifleSpyglassReloadTime();
            case SHOTGUN -> ModConfig.getShotgunReloadTime();
            case AUTOGUN -> ModConfig.getAutogunReloadTime();
            case MACHINEGUN -> ModConfig.getMachinegunReloadTime();
            case FLAMETHROWER -> ModConfig.getFlamethrowerReloadTime();
        });
    }

    /**
     * Called on the server once the reload request passed its checks. Loose-ammo guns take rounds
     * from the inventory; the autogun and machinegun swap magazines. The gun then cools down for
     * its reload time, if anything changed.
     */
    public void reload(Player player, ItemStack stack, InteractionHand hand) {
        boolean changed = switch (weaponType) {
            case AUTOGUN -> swapMagazine(player, stack, ModItems.SMALL_MAGAZINE.get(), ModDataComponents.MAGAZINEATTACHED.get());
            case MACHINEGUN -> swapMagazine(player, stack, ModItems.BIG_MAGAZINE.get(), ModDataComponents.BIGMAGAZINEATTACHED.get());
            default -> GunUtils.loadFromInventory(player, stack, ammoItem(), maxAmmo(stack)) > 0;
        };
        if (changed) {
            player.getCooldowns().addCooldown(this, reloadTime(stack));
        }
    }

    private Item ammoItem() {
        return switch (ammoType) {
            case BULLET -> ModItems.SMALLBULLET.get();
            case BIG_BULLET -> ModItems.BIGBULLET.get();
            case SHELL -> ModItems.SHELL.get();
            case BLAZEROD -> Items.BLAZE_ROD;
        };
    }

    /**
     * Puts the first loaded magazine of the given kind from the inventory into the gun, its rounds
     * becoming the gun's, and hands the attached one back holding the rounds left in the gun. With
     * no loaded magazine in the inventory, the attached one is only taken out. A full gun keeps its
     * magazine.
     */
    private boolean swapMagazine(Player player, ItemStack gun, AbstractMagazine magazine, DataComponentType<Boolean> attachedFlag) {
        boolean attached = gun.getOrDefault(attachedFlag, false) || !isAmmoEmpty(gun);
        if (attached && isMaxAmmo(gun)) return false;

        Inventory inventory = player.getInventory();
        ItemStack fresh = ItemStack.EMPTY;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack candidate = inventory.getItem(i);
            if (candidate.is(magazine) && !magazine.isEmpty(candidate)) {
                fresh = inventory.removeItem(i, 1);
                break;
            }
        }
        if (!attached && fresh.isEmpty()) return false;

        if (attached) {
            ItemStack old = new ItemStack(magazine);
            AmmoContainer rounds = new AmmoContainer(magazine.getMaxAmmo());
            AmmoContainerRecord left = gun.get(ModDataComponents.AMMO_CONTAINER.get());
            if (left != null) {
                left.container().getBullets().forEach(rounds::addAmmo);
            }
            old.set(ModDataComponents.AMMO_CONTAINER.get(), new AmmoContainerRecord(rounds));
            CommandUtils.giveItem(player, old);
        }

        if (fresh.isEmpty()) {
            gun.remove(ModDataComponents.AMMO_CONTAINER.get());
            gun.set(attachedFlag, false);
        } else {
            gun.set(ModDataComponents.AMMO_CONTAINER.get(), fresh.get(ModDataComponents.AMMO_CONTAINER.get()));
            gun.set(attachedFlag, true);
        }
        return true;
    }
}
