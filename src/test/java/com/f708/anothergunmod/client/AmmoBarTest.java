/*
 * Renders item decorations for guns and magazines and compares the ammo bar's fills with the bar
 * helper's: position, width and colour by ammo, damage and game mode. A single server player is
 * shared by every test. Before each test it is reset to survival and mirrored into the client
 * player.
 */
package com.f708.anothergunmod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.core.AmmoContainer;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.item.ModItems;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.mixin.MixinAgent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AmmoBarTest {
    static final int BLACK = 0xFF000000, GOLD = 0xFFFFD700;
    static final ServerPlayer P = new TestGame().player("AmmoBarE");

    @BeforeEach
    void survival() {
        P.setGameMode(GameType.SURVIVAL);
        Minecraft.getInstance().player = new LocalPlayer(P);
    }

    @AfterEach
    void noMixinFailure() {
        assertEquals(List.of(), MixinAgent.FAILURES);
    }

    /**
     * Every loaded stack gets a 30-round container of small bullets, whatever the item, so a gun's
     * bar width comes from its own maximum and not from this capacity.
     */
    static ItemStack loaded(Item item, int n) {
        ItemStack s = new ItemStack(item);
        AmmoContainer c = new AmmoContainer(30);
        for (int i = 0; i < n; i++) c.addAmmo(new ItemStack(ModItems.SMALLBULLET.get()));
        s.set(ModDataComponents.AMMO_CONTAINER.get(), new AmmoContainerRecord(c));
        return s;
    }

    static List<Fill> draw(ItemStack s) {
        GuiGraphics g = new GuiGraphics();
        g.renderItemDecorations(Minecraft.getInstance().font, s, 16, 32);
        return g.fills;
    }

    static List<Fill> bar(int y, int width, int color) {
        // Each bar is a black 13-by-2 backdrop starting at x + 2, with a one-pixel coloured line
        // over its top row; both are drawn at depth 200.
        return List.of(new Fill(18, y, 31, y + 2, 200, BLACK), new Fill(18, y, 18 + width, y + 1, 200, color));
    }

    /** Guns and magazines get a gold bar by ammo; the magazine's sits at y + 13. */
    @Test
    void goldBarByAmmo() {
        ItemStack gun = loaded(ModItems.REVOLVER.get(), 7);
        gun.set(ModDataComponents.MAX_AMMO.get(), 12);
        // Width is 13 × ammo / max, rounded: 13 × 7 / 12 ≈ 7.58 gives 8, drawn at y + 11 = 43 for
        // a gun.
        assertEquals(bar(43, 8, GOLD), draw(gun));
        // 13 × 15 / 30 = 6.5, which rounds up to 7.
        assertEquals(bar(45, 7, GOLD), draw(loaded(ModItems.SMALL_MAGAZINE.get(), 15)));
    }

    /** A damaged gun's bar sits one pixel higher, over the durability bar. */
    @Test
    void damagedGunBarOneHigher() {
        ItemStack gun = loaded(ModItems.REVOLVER.get(), 3);
        gun.setDamageValue(300);
        List<Fill> fills = draw(gun);
        // The first two fills are the durability bar and the ammo bar follows them; 3 rounds give
        // width 7, since 13 × 3 / 6 = 6.5.
        assertEquals(4, fills.size());
        assertEquals(bar(42, 7, GOLD), fills.subList(2, 4));
    }

    /** Empty guns and magazines get no bar, except a gun in creative, which gets the full purple bar. */
    @Test
    void emptyAndCreative() {
        ItemStack gun = loaded(ModItems.REVOLVER.get(), 0);
        assertEquals(List.of(), draw(gun));
        assertEquals(List.of(), draw(loaded(ModItems.SMALL_MAGAZINE.get(), 0)));
        P.setGameMode(GameType.CREATIVE);
        // In creative, an empty gun still shows the bar at its full width of 13.
        assertEquals(bar(43, 13, 0xFF8B00FF), draw(gun));
    }
}
