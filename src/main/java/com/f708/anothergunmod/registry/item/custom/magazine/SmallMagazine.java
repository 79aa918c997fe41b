package com.f708.anothergunmod.registry.item.custom.magazine;

/**
 * The autogun's magazine: 30 small bullets.
 */
public class SmallMagazine extends AbstractMagazine {
    public SmallMagazine(Properties properties) {
        super(properties, 30);
    }
}
