/*
 * Runs the gun-modifying commands (setInfinite, freeze and unfreeze, randomize, repair) against
 * Steve's inventory, checking both each feedback string and the data components that the command
 * wrote on the stacks.
 */
package com.f708.anothergunmod.registry.commands;

import static com.f708.anothergunmod.data.ModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.ModItems;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ModifyCommandsTest {
    final TestGame g = new TestGame();
    final ServerPlayer p = g.player("Steve");

    ItemStack slot(int i) { return p.getInventory().getItem(i); }

    /** setInfinite with all reaches every gun, the off hand included. */
    @Test
    void setInfinite() {
        g.run("/guns give Steve anothergunmod:revolver");
        // Slot 40 of a player inventory is the off hand, so the rifle is placed there directly
        // rather than given.
        p.getInventory().setItem(40, new ItemStack(ModItems.RIFLE.get()));
        assertEquals("Infinite ammo enabled on 2 gun(s)", g.run("/guns setInfinite Steve all true"));
        // get returns a Boolean here, so the && would throw on an unset component; both flags must
        // have been written by the command.
        assertTrue(slot(0).get(INFINITEAMMO.get()) && slot(40).get(INFINITEAMMO.get()));
    }

    /** freeze and unfreeze set LOCKED on the main-hand gun only. */
    @Test
    void freezeAndUnfreeze() {
        g.run("/guns give Steve anothergunmod:revolver");
        g.run("/guns give Steve anothergunmod:rifle");
        assertEquals("Froze 1 gun(s)", g.run("/guns freeze Steve hand"));
        assertTrue(slot(0).get(LOCKED.get()));
        // The rifle in slot 1 never had LOCKED written, so it reads null rather than false; after
        // unfreeze the revolver reads false, not null, so unfreeze writes the value instead of
        // removing it.
        assertNull(slot(1).get(LOCKED.get()));
        assertEquals("Unfroze 1 gun(s)", g.run("/guns unfreeze Steve hand"));
        assertFalse(slot(0).get(LOCKED.get()));
    }

    /** randomize keeps each stat within its bounds, both ends included. */
    @Test
    void randomizeWithinBounds() {
        g.run("/guns give Steve anothergunmod:revolver");
        assertEquals("Randomized the stats of 1 gun(s)", g.run("/guns randomize Steve hand"));
        Set<Integer> damages = new HashSet<>();
        // 300 rolls make it very likely that both ends of the damage range, 1 and 20, turn up, so
        // the final check shows the bounds are inclusive; the other stats are only kept in range:
        // fire rate 2 to 40, recoil 0 to 45, reload 5 to 50, bullets per shot 1 to 10.
        for (int i = 0; i < 300; i++) {
            g.run("/guns randomize Steve hand");
            ItemStack s = slot(0);
            damages.add(s.get(DAMAGE.get()));
            int rate = s.get(FIRE_RATE.get()), recoil = s.get(RECOIL.get()), reload = s.get(RELOAD_TIME.get()), shots = s.get(BULLETS_PER_SHOT.get());
            assertTrue(rate >= 2 && rate <= 40 && recoil >= 0 && recoil <= 45 && reload >= 5 && reload <= 50 && shots >= 1 && shots <= 10);
        }
        assertTrue(damages.contains(1) && damages.contains(20) && damages.stream().allMatch(d -> d >= 1 && d <= 20), damages::toString);
    }

    /** repair resets a damaged gun; with none damaged it reports the failure. */
    @Test
    void repair() {
        g.run("/guns give Steve anothergunmod:revolver");
        // Any nonzero damage would do; repair must bring it back to exactly 0, and a second repair
        // then finds nothing to do.
        slot(0).setDamageValue(100);
        assertEquals("Repaired 1 gun(s)", g.run("/guns repair Steve hand"));
        assertEquals(0, slot(0).getDamageValue());
        assertEquals("No damaged gun found", g.run("/guns repair Steve hand"));
    }
}
