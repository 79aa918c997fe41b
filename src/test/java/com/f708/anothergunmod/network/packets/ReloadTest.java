/*
 * Drives reloads end to end: a simulated R key press on a client player sends the reload packet,
 * and a server tick handles it. One server is shared by every test, and each test joins a new
 * player and lays out its inventory with slot. The rounds helper reads a stack's loaded count,
 * which is 0 for a bare stack. The cases cover magazine filling, revolver and rifle reloads with
 * their cooldowns and hand rules, dual revolvers, the two-tick drop window, autogun magazine swaps
 * and a packet arriving on the wrong side.
 */
package com.f708.anothergunmod.network.packets;

import static com.f708.anothergunmod.data.ModDataComponents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.registry.item.ModItems;
import com.mojang.blaze3d.platform.InputConstants;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReloadTest {
    static final TestGame game = new TestGame();
    /**
     * Counts joins so that each test's player gets its own name.
     */
    static int players;
    ServerPlayer p;

    @BeforeEach
    void join() {
        p = game.player("Twc" + players++);
    }

    void press() {
        // The client player must wrap this test's player before the key press, so that the packet
        // is sent for it.
        Minecraft.getInstance().player = new LocalPlayer(p);
        KeyMapping.click(InputConstants.getKey(InputConstants.KEY_R, 0));
        // The client tick turns the click into the packet, and the server tick after it runs the
        // handler.
        Minecraft.getInstance().tick();
        game.tick(1);
    }

    ItemStack slot(int slot, Item item, int count, int rounds) {
        ItemStack stack = new ItemStack(item, count);
        AmmoContainerRecord record = AmmoContainerRecord.getContainerFromComponent(stack);
        for (int i = 0; i < rounds; i++) record = record.addNewBullet(new ItemStack(ModItems.SMALLBULLET.get()));
        // When rounds is 0 the stack stays bare, with no ammo component.
        if (rounds > 0) stack.set(AMMO_CONTAINER.get(), record);
        p.getInventory().setItem(slot, stack);
        return stack;
    }

    static int rounds(ItemStack stack) {
        return AmmoContainerRecord.getContainerFromComponent(stack).size();
    }

    /** The key sends the off hand's magazine when the main hand is empty; it fills from small bullets only and cools down. */
    @Test
    void magazineFillsFromSmallBullets() {
        // Slot 40 is the off hand; with slot 0 empty, the main hand is empty.
        ItemStack mag = slot(40, ModItems.SMALL_MAGAZINE.get(), 1, 0), bullets = slot(5, ModItems.SMALLBULLET.get(), 40, 0), big = slot(6, ModItems.BIGBULLET.get(), 40, 0);
        press();
        // The magazine takes 30 of the 40 small bullets, leaving 10, and the big bullets are
        // untouched.
        assertEquals(30, rounds(mag));
        assertEquals(10, bullets.getCount());
        assertEquals(40, big.getCount());
        assertTrue(p.getCooldowns().isOnCooldown(mag.getItem()));
    }

    /** A revolver loads up to 6 from bullets and cools down for the config's revolver reload time, refusing a reload meanwhile. */
    @Test
    void revolverReloadsAndCoolsDown() {
        ItemStack gun = slot(0, ModItems.REVOLVER.get(), 1, 0), bullets = slot(5, ModItems.SMALLBULLET.get(), 13, 0);
        press();
        assertEquals(6, rounds(gun));
        assertEquals(7, bullets.getCount());
        // Removing the component empties the gun without ending its cooldown, so a refused reload
        // shows as 0 rounds.
        gun.remove(AMMO_CONTAINER.get());
        // The next press's request lands within the cooldown and is refused, though the cooldown
        // is over by the check right after it.
        game.tick(ModConfig.getRevolverReloadTime() - 2);
        press();
        assertEquals(0, rounds(gun));
        assertFalse(p.getCooldowns().isOnCooldown(gun.getItem()));
        // After one more tick, the press loads the full 6 again.
        game.tick(1);
        press();
        assertEquals(6, rounds(gun));
    }

    /** A rifle reloads only while the other hand is empty. */
    @Test
    void rifleNeedsTheOtherHandEmpty() {
        ItemStack gun = slot(0, ModItems.RIFLE.get(), 1, 0), bullets = slot(5, ModItems.BIGBULLET.get(), 10, 0);
        slot(40, ModItems.SHELL.get(), 1, 0);
        press();
        assertEquals(0, rounds(gun));
        p.getInventory().setItem(40, ItemStack.EMPTY);
        // Two ticks take the next press past the drop window that follows the first accepted
        // press.
        game.tick(2);
        press();
        // Five of the ten big bullets go in.
        assertEquals(5, rounds(gun));
        assertEquals(5, bullets.getCount());
    }

    /** With two revolvers and a full main hand, the off-hand revolver reloads. */
    @Test
    void dualRevolversReloadTheOtherHand() {
        ItemStack main = slot(0, ModItems.REVOLVER.get(), 1, 6), off = slot(40, ModItems.REVOLVER.get(), 1, 0);
        slot(5, ModItems.SMALLBULLET.get(), 10, 0);
        press();
        assertEquals(6, rounds(main));
        assertEquals(6, rounds(off));
    }

    /** A request within 2 ticks of the last accepted one is dropped. */
    @Test
    void secondRequestWithinTwoTicksIsDropped() {
        ItemStack gun = slot(0, ModItems.REVOLVER.get(), 1, 0);
        // This press is accepted even though there are no bullets, and it starts the two-tick
        // window.
        press();
        slot(5, ModItems.SMALLBULLET.get(), 10, 0);
        // One tick later, this request is dropped even though bullets are now there.
        press();
        assertEquals(0, rounds(gun));
        // Two ticks after the first accepted press, this one loads the gun.
        press();
        assertEquals(6, rounds(gun));
    }

    /** An autogun takes the first loaded small magazine and hands back its old one holding the rounds left. */
    @Test
    void autogunSwapsMagazines() {
        ItemStack gun = slot(0, ModItems.AUTOGUN.get(), 1, 5), empty = slot(1, ModItems.SMALL_MAGAZINE.get(), 1, 0);
        slot(2, ModItems.SMALL_MAGAZINE.get(), 1, 30);
        press();
        assertEquals(30, rounds(gun));
        assertEquals(true, gun.get(MAGAZINEATTACHED.get()));
        assertEquals(0, rounds(empty));
        // The old magazine, now holding the 5 rounds taken from the gun, goes back into slot 2,
        // where the loaded one was; the empty magazine in slot 1 is passed over.
        ItemStack back = p.getInventory().getItem(2);
        assertTrue(back.is(ModItems.SMALL_MAGAZINE.get()));
        assertEquals(5, rounds(back));
    }

    /** A clientbound delivery of the packet is ignored. */
    @Test
    void clientboundDeliveryIsIgnored() {
        ItemStack gun = slot(0, ModItems.REVOLVER.get(), 1, 0);
        slot(5, ModItems.SMALLBULLET.get(), 10, 0);
        // Calls handleData directly with a clientbound context whose enqueueWork runs the task at
        // once on this thread.
        new C2S_PacketSendReloadAction(InteractionHand.MAIN_HAND).handleData(new IPayloadContext() {
            public PacketFlow flow() { return PacketFlow.CLIENTBOUND; }
            public Player player() { return p; }
            public Connection connection() { return null; }
            public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, Runnable::run); }
        });
        // The tick gives any server-side handling a chance to run before the check.
        game.tick(1);
        assertEquals(0, rounds(gun));
    }
}
