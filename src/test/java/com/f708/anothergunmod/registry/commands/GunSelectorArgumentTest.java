package com.f708.anothergunmod.registry.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class GunSelectorArgumentTest {
    final TestGame g = new TestGame();
    final ServerPlayer p = g.player("Steve");
    final GunSelectorArgument arg = GunSelectorArgument.gunSelector();

    List<String> suggest(String typed) {
        return arg.listSuggestions(null, new SuggestionsBuilder(typed, 0)).join().getList().stream().map(Suggestion::getText).toList();
    }

    /** hand and all parse ignoring case; a namespaced id is read whole into a specific selector. */
    @Test
    void parse() throws CommandSyntaxException {
        assertEquals(GunSelector.Type.HAND, arg.parse(new StringReader("HAND")).getType());
        assertEquals(GunSelector.Type.ALL, arg.parse(new StringReader("all")).getType());
        StringReader id = new StringReader("anothergunmod:rifle");
        assertEquals(ResourceLocation.parse("anothergunmod:rifle"), arg.parse(id).getGunId());
        assertFalse(id.canRead());
    }

    /** A bad id fails with its message, the error pointing at the token's start. */
    @Test
    void parseError() {
        StringReader reader = new StringReader("all Bad");
        reader.setCursor(4);
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class, () -> arg.parse(reader));
        assertEquals("Invalid selector: Bad", e.getRawMessage().getString());
        assertEquals(4, e.getCursor());
    }

    /** Suggestions: hand and all by prefix ignoring case, gun ids (only guns) by prefix. */
    @Test
    void suggestions() {
        assertEquals(List.of("hand"), suggest("H"));
        assertEquals(List.of("anothergunmod:revolver", "anothergunmod:rifle", "anothergunmod:rifle_spyglass"), suggest("anothergunmod:r"));
        assertEquals(9, suggest("").size());
    }

    /** An id selector picks one of the player's own stacks of that gun. */
    @Test
    void idSelector() {
        g.run("/guns give Steve anothergunmod:rifle");
        g.run("/guns give Steve anothergunmod:revolver");
        g.run("/guns give Steve anothergunmod:rifle");
        List<ItemStack> guns = GunSelectorParser.parse("anothergunmod:rifle").getGuns(p);
        assertEquals(1, guns.size());
        assertTrue(guns.get(0) == p.getInventory().getItem(0) || guns.get(0) == p.getInventory().getItem(2));
    }

    /** A bad id in a command fails with the selector's error, and nothing changes. */
    @Test
    void badIdInCommand() {
        g.run("/guns give Steve anothergunmod:revolver 1");
        assertTrue(g.run("/guns addAmmo Steve Bad 1").startsWith("Invalid selector: Bad\n"));
        ItemStack gun = p.getInventory().getItem(0);
        assertEquals(1, ((AbstractGunItem) gun.getItem()).getAmmo(gun));
    }
}
