package com.f708.anothergunmod.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A mutable list of loaded rounds, one stack of count 1 per round, up to a fixed capacity.
 * Item stacks keep it only inside an AmmoContainerRecord.
 */
public class AmmoContainer {
    private final int capacity;
    private final List<ItemStack> bullets;

    public AmmoContainer(int capacity) {
        this(capacity, new ArrayList<>());
    }

    public AmmoContainer(int capacity, List<ItemStack> bullets) {
        this.capacity = capacity;
        this.bullets = new ArrayList<>(bullets);
    }

    /**
     * Adds one round of the given item while there is room; a full container is left as it is.
     */
    public void addAmmo(ItemStack bullet) {
        if (bullets.size() < capacity) {
            bullets.add(bullet.copyWithCount(1));
        }
    }

    /**
     * Removes the round loaded last; an empty container is left as it is.
     */
    public void removeAmmo() {
        if (!bullets.isEmpty()) {
            bullets.remove(bullets.size() - 1);
        }
    }

    public int getCapacity() {
        return capacity;
    }

    public List<ItemStack> getBullets() {
        return bullets;
    }

    public AmmoContainer copy() {
        return new AmmoContainer(capacity, bullets);
    }

    /**
     * Equal by content, so two stacks holding the same rounds have equal components.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AmmoContainer other) || capacity != other.capacity || bullets.size() != other.bullets.size()) return false;
        for (int i = 0; i < bullets.size(); i++) {
            if (!ItemStack.matches(bullets.get(i), other.bullets.get(i))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 31 * capacity + bullets.size();
    }
}
