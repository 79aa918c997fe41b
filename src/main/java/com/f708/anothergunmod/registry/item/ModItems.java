/*
 * Declares the mod's items in one deferred register: three plain ammo items, two magazines and
 * seven guns. Each gun is bound to its WeaponType, the AmmoType it loads and its own capacity.
 * AbstractGunItem.ammoItem maps each AmmoType back to these ammo items, and swapMagazine uses the
 * two magazines for the autogun and the machinegun. The DeferredItem holders only resolve after
 * register has attached ITEMS to the mod bus.
 */
package com.f708.anothergunmod.registry.item;

import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;
import com.f708.anothergunmod.registry.item.custom.FlamethrowerItem;
import com.f708.anothergunmod.registry.item.custom.GunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.BigMagazine;
import com.f708.anothergunmod.registry.item.custom.magazine.SmallMagazine;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every item of the mod. Guns wear (durability, hence one per stack); the last number of each gun
 * is its own capacity, which the MAX_AMMO component overrides.
 */
public class ModItems {
    /**
     * Each registerItem factory gets its own Properties, so the durability and stack size set in
     * one lambda belong to that item alone.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("anothergunmod");

    // ========== AMMO ==========
    public static final DeferredItem<Item> SMALLBULLET = ITEMS.registerItem("small_bullet", Item::new);
    /**
     * Loaded loose by RIFLE and RIFLE_SPYGLASS through AmmoType.BIG_BULLET.
     */
    public static final DeferredItem<Item> BIGBULLET = ITEMS.registerItem("big_bullet", Item::new);
    /**
     * Loaded loose by SHOTGUN through AmmoType.SHELL.
     */
    public static final DeferredItem<Item> SHELL = ITEMS.registerItem("shell", Item::new);

    // Magazines carry their rounds as a component, so they do not stack.
    public static final DeferredItem<SmallMagazine> SMALL_MAGAZINE =
            ITEMS.registerItem("small_magazine", properties -> new SmallMagazine(properties.stacksTo(1)));
    /**
     * Swapped in by the machinegun's reload; a magazine handed back from a gun is filled only up
     * to BigMagazine's own capacity, and extra rounds are dropped.
     */
    public static final DeferredItem<BigMagazine> BIG_MAGAZINE =
            ITEMS.registerItem("big_magazine", properties -> new BigMagazine(properties.stacksTo(1)));

    // ========== GUNS ==========
    public static final DeferredItem<GunItem> REVOLVER = ITEMS.registerItem("revolver",
            properties -> new GunItem(properties.durability(600), WeaponType.REVOLVER, AmmoType.BULLET, 6));
    /**
     * RIFLE and RIFLE_SPYGLASS share these stats but differ by WeaponType, which picks the
     * configured reload time and the animator.
     */
    public static final DeferredItem<GunItem> RIFLE = ITEMS.registerItem("rifle",
            properties -> new GunItem(properties.durability(400), WeaponType.RIFLE, AmmoType.BIG_BULLET, 5));
    public static final DeferredItem<GunItem> RIFLE_SPYGLASS = ITEMS.registerItem("rifle_spyglass",
            properties -> new GunItem(properties.durability(400), WeaponType.RIFLE_SPYGLASS, AmmoType.BIG_BULLET, 5));
    public static final DeferredItem<GunItem> SHOTGUN = ITEMS.registerItem("shotgun",
            properties -> new GunItem(properties.durability(350), WeaponType.SHOTGUN, AmmoType.SHELL, 6));
    // One small magazine (30) and one big magazine (60) of small bullets.
    public static final DeferredItem<GunItem> AUTOGUN = ITEMS.registerItem("autogun",
            properties -> new GunItem(properties.durability(800), WeaponType.AUTOGUN, AmmoType.BULLET, 30));
    /**
     * Reloads only by swapping BIG_MAGAZINE; with 60 rounds, or MAX_AMMO's value, loaded,
     * swapMagazine returns false and the gun keeps its magazine.
     */
    public static final DeferredItem<GunItem> MACHINEGUN = ITEMS.registerItem("machinegun",
            properties -> new GunItem(properties.durability(1000), WeaponType.MACHINEGUN, AmmoType.BULLET, 60));
    /**
     * FlamethrowerItem fixes its own WeaponType and BLAZEROD ammo, so only the capacity is given;
     * its reload takes the default path with Items.BLAZE_ROD and a cap of 64.
     */
    public static final DeferredItem<FlamethrowerItem> FLAMETHROWER = ITEMS.registerItem("flamethrower",
            properties -> new FlamethrowerItem(properties.durability(500), 64));

    /**
     * Called from the mod's constructor, after the data components are registered.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
