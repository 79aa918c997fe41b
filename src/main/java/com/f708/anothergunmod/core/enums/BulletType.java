package com.f708.anothergunmod.core.enums;

/**
 * Stored by name in the BULLET_TYPE component, so constants must not be renamed.
 */
public enum BulletType {
    NORMAL,
    INCENDIARY
}
