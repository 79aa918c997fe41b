/*
 * Starts a game, which loads the mod, then checks in one pass the mod's registrations, the config
 * file on disk and the /guns command tree. The gun list is read from the console output of /guns
 * list, while registry lookups confirm that each name is an AbstractGunItem.
 */
package com.f708.anothergunmod;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.registry.commands.GunSelectorArgument;
import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.brigadier.suggestion.Suggestion;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class StartTest {
    /** The loaded mod has its guns, components and selector argument type registered, its config file and every /guns subcommand. */
    @Test
    void modLoads() throws Exception {
        TestGame game = new TestGame();
        String list = game.run("/guns list");
        // Each of the seven ids must resolve to a gun item and must appear as its own "-
        // namespace:id" line in the listing.
        for (String gun : List.of("revolver", "rifle", "rifle_spyglass", "shotgun", "autogun", "machinegun", "flamethrower")) {
            assertInstanceOf(AbstractGunItem.class, BuiltInRegistries.ITEM.get(id(gun)));
            assertTrue(list.contains("- anothergunmod:" + gun), list);
        }
        assertTrue(list.endsWith("7 gun(s) in total"), list);
        for (String c : List.of("ammo_container", "max_ammo", "kill_counter", "infinite_ammo"))
            assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id(c)), c);
        assertTrue(ArgumentTypeInfos.isClassRecognized(GunSelectorArgument.class));
        // The file is compared as a parsed JSON tree against Gson's serialization of a default
        // ConfigData, so a fresh start must write exactly the default values.
        assertEquals(new Gson().toJsonTree(new ModConfig.ConfigData()),
                JsonParser.parseString(Files.readString(FMLPaths.CONFIGDIR.get().resolve("anothergunmod.json"))));
        var commands = game.server.getCommands().getDispatcher();
        // The suggestions for "guns " must equal this list exactly, so adding, renaming or
        // dropping a subcommand means updating the list, in the same order.
        assertEquals(List.of("addAmmo", "addMagazine", "clear", "clearInfinite", "freeze", "give", "list", "preset", "randomize",
                "refill", "reload", "removeAmmo", "repair", "setInfinite", "unfreeze"),
                commands.getCompletionSuggestions(commands.parse("guns ", game.server.createCommandSourceStack()))
                        .join().getList().stream().map(Suggestion::getText).toList());
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(AnotherGunMod.MODID, path);
    }
}
