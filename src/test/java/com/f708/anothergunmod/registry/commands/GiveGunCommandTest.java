package com.f708.anothergunmod.registry.commands;

import static com.f708.anothergunmod.data.ModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class GiveGunCommandTest {
    final TestGame g = new TestGame();
    final ServerPlayer p = g.player("Steve");

    ItemStack slot(ServerPlayer pl, int i) { return pl.getInventory().getItem(i); }
    int ammo(ItemStack s) { return ((AbstractGunItem) s.getItem()).getAmmo(s); }

    /** give hands the target the gun loaded with the typed count. */
    @Test
    void givesGunWithCount() {
        assertEquals("Gave [Revolver] to Steve", g.run("/guns give Steve anothergunmod:revolver 4"));
        assertEquals(4, ammo(slot(p, 0)));
    }

    /** full loads the gun's max and attaches its magazine; empty loads nothing and attaches none. */
    @Test
    void fullAndEmpty() {
        g.run("/guns give Steve anothergunmod:autogun full");
        g.run("/guns give Steve anothergunmod:machinegun empty");
        assertEquals(30, ammo(slot(p, 0)));
        assertTrue(slot(p, 0).getOrDefault(MAGAZINEATTACHED.get(), false));
        assertEquals(0, ammo(slot(p, 1)));
        assertFalse(slot(p, 1).getOrDefault(BIGMAGAZINEATTACHED.get(), false));
    }

    /** An item that is not a gun is refused and nothing is given. */
    @Test
    void refusesNonGun() {
        assertEquals("That item is not a gun", g.run("/guns give Steve minecraft:stone"));
        assertTrue(slot(p, 0).isEmpty());
    }

    /** Two targets each get their own copy, and the feedback counts them. */
    @Test
    void twoTargets() {
        ServerPlayer alex = g.player("Alex");
        assertEquals("Gave [Rifle] to 2 players", g.run("/guns give @a anothergunmod:rifle 2"));
        assertEquals(2, ammo(slot(p, 0)));
        assertEquals(2, ammo(slot(alex, 0)));
        assertNotSame(slot(p, 0), slot(alex, 0));
    }
}
