package com.f708.anothergunmod.registry.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class CompletionTest {
    final TestGame g = new TestGame();

    List<String> complete(String partial) {
        CommandDispatcher<CommandSourceStack> d = g.server.getCommands().getDispatcher();
        return d.getCompletionSuggestions(d.parse(partial, g.server.createCommandSourceStack())).join().getList().stream().map(Suggestion::getText).toList();
    }

    /** give completes gun ids only, matched on the typed path. */
    @Test
    void give() {
        assertEquals(List.of("anothergunmod:shotgun"), complete("guns give Steve s"));
    }

    /** clear completes hand, all and the gun ids, then the confirmation phrase. */
    @Test
    void clear() {
        List<String> selectors = complete("guns clear Steve ");
        assertTrue(selectors.containsAll(List.of("hand", "all", "anothergunmod:revolver", "anothergunmod:machinegun")));
        assertEquals(9, selectors.size());
        assertEquals(List.of("iUnderstandWhatImDoing"), complete("guns clear Steve all i"));
    }

    /** preset load completes the names of the saved presets. */
    @Test
    void preset() {
        ServerPlayer p = g.player("Steve");
        g.run("/guns give Steve anothergunmod:rifle");
        g.run(p, "/guns preset save twbPreset");
        assertEquals(List.of("twbPreset"), complete("guns preset load twb"));
    }

    /** addMagazine completes the two magazine types. */
    @Test
    void addMagazine() {
        assertEquals(List.of("big", "small"), complete("guns addMagazine Steve "));
    }
}
