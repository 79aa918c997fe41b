package com.f708.anothergunmod.nami;

import net.minecraft.world.item.Item;

/**
 * The Mami rifle, whose formation (MAMI_FORMATION) ServerEventHandler reads on a left click.
 */
public class MamiRifleItem extends Item {
    public MamiRifleItem(Properties properties) {
        super(properties);
    }
}
