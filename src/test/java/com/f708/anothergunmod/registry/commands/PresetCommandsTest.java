/*
 * Saves a gun as a preset, stops the server, and checks in a new TestGame that the preset is
 * listed, loads as an identical stack and can be deleted. Between the two games the test edits the
 * saved data file by hand, appending a preset whose item id does not exist, to show that a broken
 * entry fails only its own load and does not stop the server from saving.
 */
package com.f708.anothergunmod.registry.commands;

import static com.f708.anothergunmod.data.ModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.registry.item.ModItems;
import java.nio.file.Path;
import java.util.Collections;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class PresetCommandsTest {
    /** A preset survives a restart, lists and loads as the same gun; unknown and unreadable names fail, and neither blocks the next save. */
    @Test
    void presetSurvivesRestart() throws Exception {
        // The nanoTime suffix gives a name that presets left on disk by earlier runs cannot
        // already have.
        String n = "twc" + System.nanoTime();
        TestGame game = new TestGame();
        ServerPlayer saver = game.player("TwcSaver");
        ItemStack gun = new ItemStack(ModItems.REVOLVER.get());
        // The gun carries an ammo container with three small bullets, infinite ammo and a custom
        // name, so the restored stack has to match on several components, not just the item.
        gun.set(AMMO_CONTAINER.get(), new AmmoContainerRecord(new AmmoContainer(6, Collections.nCopies(3, new ItemStack(ModItems.SMALLBULLET.get())))));
        gun.set(INFINITEAMMO.get(), true);
        gun.set(DataComponents.CUSTOM_NAME, Component.literal("Twc Gun"));
        saver.setItemInHand(InteractionHand.MAIN_HAND, gun);
        assertEquals("Saved preset " + n + ": [Twc Gun]", game.run(saver, "/guns preset save " + n));
        // The data file is read only after this stop, so the saved preset must be in it by then.
        game.server.stop();
        Path file = FMLPaths.GAMEDIR.get().resolve("world/data/anothergunmod_presets.dat");
        CompoundTag root = NbtIo.read(file), bad = new CompoundTag(), item = new CompoundTag();
        item.putString("id", "anothergunmod:no_such_gun");
        item.putInt("count", 1);
        bad.putString("Name", "twc_bad");
        bad.put("Gun", item);
        // Tag type 10 is a compound, so this fetches the Presets list of compounds under data and
        // appends the hand-made entry, which uses the same Name and Gun keys.
        root.getCompound("data").getList("Presets", 10).add(bad);
        NbtIo.write(root, file);
        TestGame next = new TestGame();
        ServerPlayer taker = next.player("TwcTaker");
        assertTrue(next.run("/guns preset list").contains("  - " + n + ": [Twc Gun]"));
        assertEquals("Gave preset " + n + " to 1 player(s)", next.run("/guns preset load " + n + " TwcTaker"));
        // isSameItemSameComponents compares the item and every component, so ammo, the infinite
        // flag and the name must all come back.
        assertTrue(ItemStack.isSameItemSameComponents(gun, taker.getMainHandItem()));
        assertEquals("No preset named twc_none", next.run("/guns preset load twc_none TwcTaker"));
        // The entry with an unknown item id fails with its own message, distinct from the one for
        // a missing name above.
        assertEquals("The preset could not be loaded", next.run("/guns preset load twc_bad TwcTaker"));
        assertEquals("Deleted preset " + n, next.run("/guns preset delete " + n));
        assertDoesNotThrow(next.server::stop);
        // A third game no longer lists the deleted name, which shows the delete was written at the
        // stop above despite the bad entry still in the file.
        assertFalse(new TestGame().run("/guns preset list").contains(n));
    }
}
