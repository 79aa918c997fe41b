/*
 * Checks that the first- and third-person item renderers pose a held gun exactly as its animator
 * would, and that the easing curves hit their ends and standard midpoints. The pose test builds
 * the expected matrix by running the animator on a fresh pose stack, renders the gun through the
 * game's renderer and compares the first recorded pose. One server, server player and client
 * player are shared by the whole class.
 */
package com.f708.anothergunmod.client.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.f708.anothergunmod.TestGame;
import com.f708.anothergunmod.registry.item.ModItems;
import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.mixin.MixinAgent;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class WeaponAnimationTest {
    static final TestGame game = new TestGame();
    static final ServerPlayer sp = game.player("AnimE");
    static final LocalPlayer p = new LocalPlayer(sp);

    /** Both views pose a held revolver and autogun by the animator, first person at the hand's place: at rest, sprinting, a quarter into a reload, either hand; the caller's pose stack is left as it was. */
    @Test
    void heldGunPosedByAnimator() {
        // Each gun maps to its animator's constructor, which takes whether the view is first
        // person.
        Map<Item, Function<Boolean, WeaponAnimator>> guns = Map.of(ModItems.REVOLVER.get(), RevolverAnimator::new,
                ModItems.AUTOGUN.get(), AutoGunAnimator::new);
        // Two guns, three states (rest, sprinting, reloading) and both hands give twelve setups,
        // and each is rendered in both views.
        for (Item gun : guns.keySet()) for (int state = 0; state < 3; state++) for (InteractionHand hand : InteractionHand.values()) {
            boolean left = hand == InteractionHand.OFF_HAND;
            ItemStack stack = new ItemStack(gun);
            p.setItemInHand(hand, stack);
            p.setSprinting(state == 1);
            if (state == 2) {
                // A 20-tick cooldown with 5 ticks run leaves the reload a quarter done, which
                // matches the 0.25 progress passed to animateReload below.
                p.getCooldowns().addCooldown(gun, 20);
                game.tick(5);
            }
            for (boolean first : new boolean[]{true, false}) {
                PoseStack want = new PoseStack();
                // First person: the game's place for an item in that hand, then the animator's pose.
                if (first) want.translate(left ? -0.56F : 0.56F, -0.52F, -0.72F);
                WeaponAnimator a = guns.get(gun).apply(first);
                if (state == 2) a.animateReload(want, .25f, left);
                else if (state == 1) a.applyRunningPose(want, left);
                else a.applyDefaultPose(want, left);
                ItemInHandRenderer r = new ItemInHandRenderer();
                PoseStack drawn = new PoseStack();
                // First person goes through the hand renderer; third person goes through the hand
                // layer, with the arm matching the hand.
                if (first) r.renderArmWithItem(p, 0, 0, hand, 0, stack, 0, drawn, null, 0);
                else new ItemInHandLayer(r).renderArmWithItem(p, stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                        left ? HumanoidArm.LEFT : HumanoidArm.RIGHT, drawn, null, 0);
                // The renderer records each submitted pose, and the first one is the gun's.
                Matrix4f got = r.rendered.get(0).pose();
                String at = gun + " state " + state + " " + hand + " first " + first + ": ";
                assertTrue(got.equals(want.last().pose(), 1e-5f), at + got);
                // The renderer's pop leaves its caller's pose as it was.
                assertTrue(drawn.last().pose().equals(new Matrix4f(), 0), at + drawn.last().pose());
            }
            // Clearing the cooldown keeps the next setup from starting mid-reload.
            p.getCooldowns().removeCooldown(gun);
        }
        assertEquals(List.of(), MixinAgent.FAILURES);
    }

    /** Each easing curve runs from 0 to 1 and passes its standard middle. */
    @Test
    void easingEndsAndMiddles() {
        List<UnaryOperator<Float>> curves = List.of(EasingFunctions::easeInQuad, EasingFunctions::easeOutQuad,
                EasingFunctions::easeInOutQuad, EasingFunctions::easeOutCubic, EasingFunctions::easeInOutCubic,
                EasingFunctions::easeOutSine, EasingFunctions::easeInOutSine, EasingFunctions::easeOutExpo, EasingFunctions::easeOutBack);
        // Midpoints follow the curves' order; for example, easeOutSine gives sin(π/4) ≈ 0.70711
        // and easeOutCubic gives 1 - 0.5³ = 0.875.
        float[] mid = {.25f, .75f, .5f, .875f, .5f, .70711f, .5f, .96875f, 1.0877f};
        for (int i = 0; i < mid.length; i++) {
            assertEquals(0, curves.get(i).apply(0f), 1e-4f, "curve " + i);
            assertEquals(1, curves.get(i).apply(1f), 1e-4f, "curve " + i);
            assertEquals(mid[i], curves.get(i).apply(.5f), 1e-4f, "curve " + i);
        }
        assertEquals(3, EasingFunctions.lerp(2, 4, .5f));
        assertEquals(1, EasingFunctions.clamp(7, 0, 1));
    }
}
