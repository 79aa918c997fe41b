package com.f708.anothergunmod.registry.commands;

import static com.f708.anothergunmod.data.ModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.ModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class InventoryCommandsTest {
    final TestGame g = new TestGame();
    final ServerPlayer p = g.player("Steve");

    ItemStack slot(int i) { return p.getInventory().getItem(i); }
    ItemStack infinite() { ItemStack s = new ItemStack(ModItems.REVOLVER.get()); s.set(INFINITEAMMO.get(), true); return s; }

    /** clear removes the guns (one by its namespaced id, or all) only with the exact phrase; otherwise it asks for it and keeps them. */
    @Test
    void clearNeedsPhrase() {
        g.run("/guns give Steve anothergunmod:revolver");
        g.run("/guns give Steve anothergunmod:rifle");
        assertEquals("Add iUnderstandWhatImDoing to confirm clearing guns", g.run("/guns clear Steve all iunderstandwhatimdoing"));
        assertFalse(slot(0).isEmpty());
        assertEquals("Cleared 1 gun(s)", g.run("/guns clear Steve anothergunmod:rifle iUnderstandWhatImDoing"));
        assertTrue(slot(1).isEmpty());
        assertEquals("Cleared 1 gun(s)", g.run("/guns clear Steve all iUnderstandWhatImDoing"));
        assertTrue(slot(0).isEmpty());
    }

    /** clearInfinite removes infinite-ammo guns from inventories at once and leaves the others. */
    @Test
    void clearInfiniteInventory() {
        p.getInventory().setItem(0, infinite());
        g.run("/guns give Steve anothergunmod:rifle");
        assertEquals("Cleared 1 infinite-ammo gun(s) from inventories", g.run("/guns clearInfinite Steve false"));
        assertTrue(slot(0).isEmpty());
        assertFalse(slot(1).isEmpty());
    }

    /** With world true, a dropped infinite gun goes on the next tick and the count reaches every operator after it. */
    @Test
    void clearInfiniteWorld() {
        ServerPlayer alex = g.player("Alex");
        ItemEntity dropped = p.drop(infinite(), false), kept = p.drop(new ItemStack(ModItems.RIFLE.get()), false);
        assertEquals("Scanning the world for dropped infinite-ammo guns...", g.run("/guns clearInfinite Steve true"));
        assertFalse(dropped.isRemoved());
        g.tick(1);
        assertTrue(dropped.isRemoved());
        assertFalse(kept.isRemoved());
        String done = "World scan complete: removed 1 dropped infinite-ammo gun(s)";
        assertFalse(alex.messages.stream().anyMatch(m -> m.getString().equals(done)));
        g.tick(1);
        assertEquals(done, alex.messages.get(alex.messages.size() - 1).getString());
        assertEquals(done, g.server.messages.get(g.server.messages.size() - 1).getString());
    }
}
