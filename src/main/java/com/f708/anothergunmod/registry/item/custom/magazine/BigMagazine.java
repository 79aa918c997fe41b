package com.f708.anothergunmod.registry.item.custom.magazine;

/**
 * The machinegun's magazine: 60 small bullets.
 */
public class BigMagazine extends AbstractMagazine {
    public BigMagazine(Properties properties) {
        super(properties, 60);
    }
}
