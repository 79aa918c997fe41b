package com.f708.anothergunmod.core.enums;

/**
 * What a gun is loaded with: small bullets, big bullets, shotgun shells or blaze rods as fuel.
 */
public enum AmmoType {
    BULLET,
    BIG_BULLET,
    SHELL,
    BLAZEROD
}
