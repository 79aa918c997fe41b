package com.f708.anothergunmod.core.enums;

/**
 * One constant per gun item; ModConfig keeps the stats of each.
 */
public enum WeaponType {
    REVOLVER,
    RIFLE,
    RIFLE_SPYGLASS,
    SHOTGUN,
    AUTOGUN,
    MACHINEGUN,
    FLAMETHROWER
}
