/*
 * Posts anvil update events straight to the mod's event bus and checks how the mod handles
 * renaming a gun: name colour and boldness by kill count, level cost and zero material cost. It
 * also checks the cases that get no output.
 */
package com.f708.anothergunmod.core.events.core;

import static com.f708.anothergunmod.registry.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.data.ModDataComponents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class AnvilRenameTest {
    @BeforeAll
    static void load() {
        // Starting a game loads the mod, which registers its anvil handler on the event bus used
        // below.
        new TestGame();
    }

    private static AnvilUpdateEvent rename(ItemStack left, ItemStack right, String name) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right, name, 0, null);
        // The material cost starts at 1 so that each test can see the handler set it to 0.
        event.setMaterialCost(1);
        return NeoForge.EVENT_BUS.post(event);
    }

    /** The kill tier (absent = 0) gives the name's colour, bold from 1000, the level cost and no material. */
    @ParameterizedTest
    @CsvSource({", WHITE, 1", "100, YELLOW, 5", "500, DARK_PURPLE, 15", "1000, RED, 30"})
    void killTiers(Integer kills, ChatFormatting colour, int cost) {
        ItemStack gun = new ItemStack(REVOLVER.get());
        if (kills != null) gun.set(ModDataComponents.KILL_COUNTER.get(), kills);
        AnvilUpdateEvent event = rename(gun, ItemStack.EMPTY, "Old Faithful");
        Component name = event.getOutput().get(DataComponents.CUSTOM_NAME);
        assertEquals("Old Faithful", name.getString());
        assertEquals(TextColor.fromLegacyFormat(colour), name.getStyle().getColor());
        // Only the 1000-kill tier is bold.
        assertEquals(kills != null && kills >= 1000, name.getStyle().isBold());
        assertEquals(cost, event.getCost());
        assertEquals(0, event.getMaterialCost());
    }

    /** A gun with an item in the right slot, an empty name and a non-gun get no output. */
    @Test
    void leftAlone() {
        ItemStack gun = new ItemStack(REVOLVER.get());
        assertTrue(rename(gun, new ItemStack(SHELL.get()), "X").getOutput().isEmpty());
        // An empty name also gets no output.
        assertTrue(rename(gun, ItemStack.EMPTY, "").getOutput().isEmpty());
        assertTrue(rename(new ItemStack(SMALL_MAGAZINE.get()), ItemStack.EMPTY, "X").getOutput().isEmpty());
    }
}
