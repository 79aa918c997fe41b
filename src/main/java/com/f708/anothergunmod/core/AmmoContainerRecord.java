package com.f708.anothergunmod.core;

import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;

/**
 * The AMMO_CONTAINER component value. addNewBullet and removeBullet work on a copy, so a record
 * already set on a stack never changes; callers write the returned record back.
 */
public record AmmoContainerRecord(AmmoContainer container) {
    public static final Codec<AmmoContainerRecord> RECORD_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.fieldOf("capacity").forGetter(record -> record.container.getCapacity()),
            ItemStack.CODEC.listOf().fieldOf("bullets").forGetter(record -> record.container.getBullets())
    ).apply(instance, (capacity, bullets) -> new AmmoContainerRecord(new AmmoContainer(capacity, bullets))));

    public int size() {
        return container.getBullets().size();
    }

    public boolean isEmpty() {
        return container.getBullets().isEmpty();
    }

    public AmmoContainerRecord addNewBullet(ItemStack bullet) {
        AmmoContainer copy = container.copy();
        copy.addAmmo(bullet);
        return new AmmoContainerRecord(copy);
    }

    public AmmoContainerRecord removeBullet() {
        AmmoContainer copy = container.copy();
        copy.removeAmmo();
        return new AmmoContainerRecord(copy);
    }

    /**
     * The stack's record, or a new empty one sized for the stack: the gun's max ammo, the
     * magazine's capacity, or 0 for any other item.
     */
    public static AmmoContainerRecord getContainerFromComponent(ItemStack stack) {
        AmmoContainerRecord record = stack.get(ModDataComponents.AMMO_CONTAINER.get());
        if (record != null) return record;
        int capacity = 0;
        if (stack.getItem() instanceof AbstractGunItem gun) {
            capacity = gun.maxAmmo(stack);
        } else if (stack.getItem() instanceof AbstractMagazine magazine) {
            capacity = magazine.getMaxAmmo();
        }
        return new AmmoContainerRecord(new AmmoContainer(capacity));
    }
}
