package com.f708.anothergunmod.core;

import static com.f708.anothergunmod.core.AmmoContainerRecord.getContainerFromComponent;
import static com.f708.anothergunmod.registry.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.data.ModDataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AmmoContainerRecordTest {
    private final TestGame game = new TestGame();

    /** Add and remove return new records, leave the old one as it was, and add stops at capacity. */
    @Test
    void addAndRemove() {
        AmmoContainerRecord empty = getContainerFromComponent(new ItemStack(REVOLVER.get()));
        AmmoContainerRecord full = empty;
        for (int i = 0; i < 8; i++) full = full.addNewBullet(new ItemStack(SMALLBULLET.get(), 5));
        AmmoContainerRecord less = full.removeBullet();
        assertTrue(empty.isEmpty());
        assertEquals(6, full.size());
        assertEquals(1, full.container().getBullets().get(0).getCount());
        assertEquals(5, less.size());
    }

    /** A bare stack gets an empty record sized by maxAmmo (MAX_AMMO, else the gun's own), the magazine, or 0. */
    @Test
    void capacityOfBareStacks() {
        ItemStack gun = new ItemStack(AUTOGUN.get());
        assertEquals(30, AUTOGUN.get().maxAmmo(gun));
        gun.set(ModDataComponents.MAX_AMMO.get(), 12);
        assertEquals(12, AUTOGUN.get().maxAmmo(gun));
        assertEquals(12, getContainerFromComponent(gun).container().getCapacity());
        assertEquals(60, getContainerFromComponent(new ItemStack(BIG_MAGAZINE.get())).container().getCapacity());
        assertEquals(0, getContainerFromComponent(new ItemStack(SHELL.get())).container().getCapacity());
    }

    /** The codec keeps the capacity and the bullets through ItemStack.save and parseOptional. */
    @Test
    void codecRoundTrip() {
        ItemStack gun = new ItemStack(RIFLE.get());
        AmmoContainerRecord record = new AmmoContainerRecord(new AmmoContainer(4))
                .addNewBullet(new ItemStack(BIGBULLET.get())).addNewBullet(new ItemStack(SMALLBULLET.get()));
        gun.set(ModDataComponents.AMMO_CONTAINER.get(), record);
        var access = game.server.registryAccess();
        ItemStack back = ItemStack.parseOptional(access, (CompoundTag) gun.save(access));
        assertEquals(record, back.get(ModDataComponents.AMMO_CONTAINER.get()));
    }
}
