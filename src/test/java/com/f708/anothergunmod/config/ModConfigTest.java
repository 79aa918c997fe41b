package com.f708.anothergunmod.config;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.AnotherGunMod;
import com.f708.anothergunmod.TestGame;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModConfigTest {
    private final Path file = FMLPaths.CONFIGDIR.get().resolve("anothergunmod.json");

    @AfterEach
    void restore() {
        ModConfig.setData(new ModConfig.ConfigData());
    }

    /** A missing or an empty file leaves the defaults in force and is written with them. */
    @Test
    void missingOrEmptyFile() throws Exception {
        for (boolean missing : new boolean[] {true, false}) {
            restore();
            if (missing) Files.delete(file); else Files.writeString(file, "");
            ModConfig.load();
            assertEquals(new Gson().toJsonTree(new ModConfig.ConfigData()), JsonParser.parseString(Files.readString(file)));
            assertEquals(13, ModConfig.getRevolverReloadTime());
        }
    }

    /** The getters return the file's values, and the defaults for what the file leaves out. */
    @Test
    void fileValues() throws Exception {
        Files.writeString(file, "{\"revolver\": {\"damage\": 9}, \"misc\": {\"igniteBlocks\": true}}");
        ModConfig.load();
        assertEquals(9, ModConfig.getRevolverDamage());
        assertTrue(ModConfig.getIgniteBlock());
        assertEquals(3, ModConfig.getMagazineReloadTime());
        assertEquals(12, ModConfig.getRifleDamage());
    }

    /** /guns reload reads the file again and reports a file that is not JSON; the mod still starts with such a file, on the defaults. */
    @Test
    void reloadAndBrokenFile() throws Exception {
        TestGame game = new TestGame();
        Files.writeString(file, "{\"revolver\": {\"damage\": 9}}");
        assertEquals("Reloaded the config", game.run("/guns reload"));
        assertEquals(9, ModConfig.getRevolverDamage());
        Files.writeString(file, "{\"revolver\": {");
        assertTrue(game.run("/guns reload").startsWith("Failed to reload the config: "));
        restore();
        Files.writeString(file, "{\"revolver\": {");
        new AnotherGunMod(BusBuilder.builder().build());
        assertEquals(6, ModConfig.getRevolverDamage());
    }
}
