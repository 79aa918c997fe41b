package com.f708.anothergunmod.registry.commands;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import java.util.List;
import org.junit.jupiter.api.Test;

class UtilityCommandsTest {
    /** list names every registered gun by id, and only guns, then their count. */
    @Test
    void list() {
        List<String> lines = List.of(new TestGame().run("/guns list").split("\n"));
        assertEquals("Registered guns:", lines.get(0));
        assertEquals("7 gun(s) in total", lines.get(8));
        assertTrue(lines.containsAll(List.of("  - anothergunmod:revolver", "  - anothergunmod:flamethrower")));
        assertEquals(9, lines.size());
    }
}
