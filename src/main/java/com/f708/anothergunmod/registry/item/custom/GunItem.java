package com.f708.anothergunmod.registry.item.custom;

import com.f708.anothergunmod.core.enums.AmmoType;
import com.f708.anothergunmod.core.enums.WeaponType;

/**
 * A gun with no behaviour beyond AbstractGunItem's: ammo, capacity and reload.
 */
public class GunItem extends AbstractGunItem {
    public GunItem(Properties properties, WeaponType weaponType, AmmoType ammoType, int capacity) {
        super(properties, weaponType, ammoType, capacity);
    }
}
