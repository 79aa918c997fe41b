package com.f708.anothergunmod.registry.commands;

import static com.f708.anothergunmod.data.ModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AmmoCommandsTest {
    final TestGame g = new TestGame();
    final ServerPlayer p = g.player("Steve");

    ItemStack slot(int i) { return p.getInventory().getItem(i); }
    int ammo(int i) { return ((AbstractGunItem) slot(i).getItem()).getAmmo(slot(i)); }

    /** addAmmo stops at the gun's max, skips full guns, and fails when no gun can take more. */
    @Test
    void addAmmo() {
        g.run("/guns give Steve anothergunmod:revolver 4");
        assertEquals("Added up to 5 ammo to 1 gun(s)", g.run("/guns addAmmo Steve hand 5"));
        assertEquals(6, ammo(0));
        g.run("/guns give Steve anothergunmod:rifle");
        assertEquals("Added up to 2 ammo to 1 gun(s)", g.run("/guns addAmmo Steve all 2"));
        assertEquals(6, ammo(0));
        assertEquals(2, ammo(1));
        assertEquals("No gun could take more ammo", g.run("/guns addAmmo Steve hand 1"));
    }

    /** removeAmmo takes bullets out, never more than are loaded; an empty gun is a failure. */
    @Test
    void removeAmmo() {
        g.run("/guns give Steve anothergunmod:revolver 6");
        assertEquals("Removed up to 4 ammo from 1 gun(s)", g.run("/guns removeAmmo Steve hand 4"));
        assertEquals(2, ammo(0));
        g.run("/guns removeAmmo Steve hand 9");
        assertEquals(0, ammo(0));
        assertEquals("No loaded gun found", g.run("/guns removeAmmo Steve hand 1"));
    }

    /** refill replaces what was loaded with exactly the gun's max. */
    @Test
    void refillReplaces() {
        g.run("/guns give Steve anothergunmod:revolver full");
        slot(0).set(MAX_AMMO.get(), 3);
        assertEquals("Refilled 1 gun(s)", g.run("/guns refill Steve hand"));
        assertEquals(3, ammo(0));
    }
}
