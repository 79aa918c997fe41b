/*
 * Checks the addMagazine command in a fresh TestGame with one player, Steve: each test runs the
 * command text, then compares the returned feedback string and reads back the magazine stacks the
 * command put in Steve's inventory slots.
 */
package com.f708.anothergunmod.registry.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.registry.item.custom.magazine.AbstractMagazine;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class MagazineCommandTest {
    final TestGame g = new TestGame();
    final ServerPlayer p = g.player("Steve");

    ItemStack slot(int i) { return p.getInventory().getItem(i); }
    /**
     * Casts the slot's item to AbstractMagazine, so calling this on an empty slot or a
     * non-magazine throws ClassCastException; each test first checks that the slot holds a
     * magazine before calling it.
     */
    int ammo(int i) { return ((AbstractMagazine) slot(i).getItem()).getAmmo(slot(i)); }

    /** addMagazine small full gives one small magazine holding 30. */
    @Test
    void smallFull() {
        assertEquals("Gave 1 small magazine(s) to 1 player(s)", g.run("/guns addMagazine Steve small true"));
        assertTrue(slot(0).is(ModItems.SMALL_MAGAZINE.get()));
        assertEquals(30, ammo(0));
    }

    /** big empty with a count gives that many separate empty big magazines. */
    @Test
    void bigEmptyCount() {
        // The trailing 3 is a count: the loop expects three separate stacks in slots 0 to 2 and an
        // empty slot 3, so the magazines are not merged into one stack.
        assertEquals("Gave 3 big magazine(s) to 1 player(s)", g.run("/guns addMagazine Steve big false 3"));
        for (int i = 0; i < 3; i++) {
            assertTrue(slot(i).is(ModItems.BIG_MAGAZINE.get()));
            assertEquals(0, ammo(i));
        }
        assertTrue(slot(3).isEmpty());
    }

    /** An unknown type is reported and nothing is given. */
    @Test
    void unknownType() {
        // The whole reply equals this message and slot 0 stays empty, so an unknown type gives
        // nothing at all.
        assertEquals("Unknown magazine type: huge (use small or big)", g.run("/guns addMagazine Steve huge true"));
        assertTrue(slot(0).isEmpty());
    }
}
