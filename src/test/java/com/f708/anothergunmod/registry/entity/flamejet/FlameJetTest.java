/*
 * Tests the flamethrower's flame jets in a live TestGame. Before each test the player Pyro gets a
 * full flamethrower and faces +x, and fire uses the held stack, then ticks the server once per
 * burst. Each test then checks mobs, blocks, the spawned FlameJetEntity objects or the gun's fuel.
 * Tests that change ModConfig rely on the after-each hook to install a default ConfigData again,
 * because the config is held statically and would otherwise carry over into later tests.
 */
package com.f708.anothergunmod.registry.entity.flamejet;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.registry.entity.ModEntities;
import java.util.List;
import java.util.stream.StreamSupport;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlameJetTest {
    final TestGame game = new TestGame();
    final ServerLevel level = game.server.overworld();
    final ServerPlayer pyro = game.player("Pyro");
    ItemStack gun;

    @BeforeEach
    void arm() {
        game.run("/guns give Pyro anothergunmod:flamethrower full");
        gun = pyro.getMainHandItem();
        // Yaw -90 faces +x, the side where the tests put zombies, the guard, the stone wall and
        // the water.
        pyro.moveTo(0.5, 0, 0.5, -90, 0);
    }

    @AfterEach
    void restoreConfig() {
        ModConfig.setData(new ModConfig.ConfigData());
    }

    private void fire(int bursts) {
        for (int i = 0; i < bursts; i++) {
            gun.use(level, pyro, InteractionHand.MAIN_HAND);
            game.tick(1);
        }
    }

    /**
     * Works in two modes: with a block it sets every position in the inclusive box to it and
     * returns 0; with null it places nothing and counts the FIRE blocks in the box instead.
     */
    private int fill(Block block, int x0, int y0, int z0, int x1, int y1, int z1) {
        int fires = 0;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (block != null) level.setBlockAndUpdate(p, block.defaultBlockState());
                    else if (level.getBlockState(p).is(Blocks.FIRE)) fires++;
                }
        return fires;
    }

    private List<FlameJetEntity> jets() {
        return StreamSupport.stream(level.getAllEntities().spliterator(), false).filter(e -> e instanceof FlameJetEntity).map(e -> (FlameJetEntity) e).toList();
    }

    private Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        // Yaw 90 turns the zombie toward -x, back at the player.
        zombie.moveTo(x, 0, z, 90, 0);
        level.addFreshEntity(zombie);
        return zombie;
    }

    private int ammo() {
        // Fuel left is the number of entries in the gun's ammo container.
        return AmmoContainerRecord.getContainerFromComponent(gun).size();
    }

    /** A mob in reach and sight is hurt and set burning for 20 ticks; one behind a stone wall is spared. */
    @Test
    void burnsMobsInReachAndSightOnly() {
        Zombie open = zombie(5.5, 0.5);
        // y 1.5 lifts Pyro off the ground; up to 40 bursts are tried, stopping once the first hit
        // drops the zombie below its full 20 health.
        pyro.moveTo(0.5, 1.5, 0.5, -90, 0);
        for (int i = 0; i < 40 && open.getHealth() == 20; i++) fire(1);
        assertTrue(open.getHealth() < 20);
        assertTrue(open.getRemainingFireTicks() >= 20);
        // This stone wall at x 4, y 0 to 1, z 17 to 23 lies between Pyro's second position at z
        // 20.5 and the zombie at x 5.5, so the same bursts must now leave it untouched.
        fill(Blocks.STONE, 4, 0, 17, 4, 1, 23);
        Zombie hidden = zombie(5.5, 20.5);
        pyro.moveTo(0.5, 1.5, 20.5, -90, 0);
        fire(40);
        assertEquals(20, hidden.getHealth());
        assertFalse(hidden.isOnFire());
    }

    /** A blocking player in the jet takes no damage; the shield in use wears instead. */
    @Test
    void blockingPlayerShieldWears() {
        ServerPlayer guard = game.player("Guard");
        guard.moveTo(5, 0, 0.5, 90, 0);
        ItemStack shield = new ItemStack(Items.SHIELD);
        guard.setItemInHand(InteractionHand.MAIN_HAND, shield);
        guard.startUsingItem(InteractionHand.MAIN_HAND);
        fire(30);
        assertEquals(20, guard.getHealth());
        assertFalse(guard.isOnFire());
        assertTrue(shield.getDamageValue() > 0);
    }

    /** A jet that reaches water is discarded long before its lifetime ends. */
    @Test
    void waterEndsJet() {
        // The water box covers x 1 to 4 directly in front of Pyro, so the first jet meets water
        // almost at once.
        fill(Blocks.WATER, 1, -1, -2, 4, 2, 3);
        fire(1);
        FlameJetEntity jet = jets().get(0);
        game.tick(4);
        assertTrue(jet.isRemoved());
    }

    /** Jets set fire on the floor they pass over only while igniteBlocks is true. */
    @Test
    void ignitesBlocksOnlyWhenConfigAllows() {
        // A stone floor at y -1 under the whole firing area gives the jets something to set fire
        // on.
        fill(Blocks.STONE, -2, -1, -5, 12, -1, 6);
        ModConfig.getData().misc.igniteBlocks = false;
        fire(20);
        game.tick(25);
        // This box is one block wider than the floor on each side and spans y -2 to 3, so no fire
        // anywhere near is allowed while igniteBlocks is false; the later count looks only at y 0,
        // the layer resting on the floor.
        assertEquals(0, fill(null, -3, -2, -6, 13, 3, 7));
        ModConfig.getData().misc.igniteBlocks = true;
        fire(20);
        game.tick(25);
        assertTrue(fill(null, -2, 0, -5, 12, 0, 6) > 0);
    }

    /** A jet carries the burst's damage (the config's); saved and loaded into a new one it keeps its age, damage and direction. */
    @Test
    void savedJetKeepsAgeAndDirection() {
        // Yaw -60 and pitch 20 give a look vector with all three parts nonzero, so DirX, DirY and
        // DirZ are each tested.
        pyro.moveTo(0.5, 10, 0.5, -60, 20);
        fire(1);
        game.tick(4);
        CompoundTag saved = jets().get(0).saveWithoutId(new CompoundTag());
        // The jet is made during the burst's tick and then lives through four more, which gives
        // Age 5.
        assertEquals(5, saved.getInt("Age"));
        assertEquals(ModConfig.getFlamethrowerDamage(), saved.getFloat("Dmg"));
        // The direction only has to lie within 0.3 of the look vector, leaving room for any spread
        // of the jet.
        assertTrue(new Vec3(saved.getDouble("DirX"), saved.getDouble("DirY"), saved.getDouble("DirZ")).distanceTo(pyro.getLookAngle()) < 0.3);
        FlameJetEntity loaded = new FlameJetEntity(ModEntities.FLAME_JET.get(), level);
        loaded.load(saved);
        CompoundTag again = loaded.saveWithoutId(new CompoundTag());
        // Comparing the raw tags key by key shows that load reads back every field that save
        // writes.
        for (String key : List.of("Age", "Dmg", "DirX", "DirY", "DirZ")) assertEquals(saved.get(key), again.get(key), key);
    }

    /** Each burst burns one unit of fuel unless INFINITEAMMO; a LOCKED flamethrower does not fire. */
    @Test
    void fuelRules() {
        fire(1);
        // A full flamethrower holds 64 units, so one burst leaves 63.
        assertEquals(63, ammo());
        assertEquals(1, jets().size());
        gun.set(ModDataComponents.INFINITEAMMO.get(), true);
        fire(1);
        assertEquals(63, ammo());
        assertEquals(2, jets().size());
        // LOCKED is set on top of INFINITEAMMO, so unchanged fuel alone proves nothing; the jet
        // count staying at 2 shows no burst was fired.
        gun.set(ModDataComponents.LOCKED.get(), true);
        fire(1);
        assertEquals(63, ammo());
        assertEquals(2, jets().size());
    }
}
