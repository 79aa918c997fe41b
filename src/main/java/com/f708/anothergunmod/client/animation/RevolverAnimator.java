/*
 * Turns a shot, a reload or a stance into transforms on the PoseStack it is given, and the
 * isFirstPerson flag fixed at construction picks which branch each method takes. Shoot and reload
 * set an offset and tilt first, then spin the gun about X in step with progress. The pose methods
 * apply fixed offsets and keep no state between calls.
 */
package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;

public class RevolverAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    public RevolverAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean isLeftHand) {
        float direction = isLeftHand ? -1.0f : 1.0f;

        if (isFirstPerson) {
            // Revolver spin: raise the gun, then roll it around the X axis
            poseStack.mulPose(Axis.ZN.rotationDegrees(60.0f * direction));
            poseStack.mulPose(Axis.YP.rotationDegrees(10.0f * direction));
            // This translate comes after the two rotations, so it moves along the already rotated
            // axes; swapping the order would place the gun elsewhere.
            poseStack.translate(-0.3 * direction, 0.1, -0.10);

            // Spin (Roll)
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0F, 720.0F)));

        } else {
            // Third-person
            poseStack.translate(isLeftHand ? 0.1 : -0.1, 0.0, 0.1);
            // Mth.lerp sweeps 0 to 720 degrees, so progress 0.5 gives 360 and progress 1 gives two
            // full turns, ending at the same angle as the start.
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0F, 720.0F)));
        }
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean isLeftHand) {
        float direction = isLeftHand ? -1.0f : 1.0f;

        if (isFirstPerson) {
            // Revolver Reload: swing out, sway sideways and spin
            poseStack.mulPose(Axis.ZN.rotationDegrees(80.0f * direction));
            poseStack.mulPose(Axis.YP.rotationDegrees(10.0f * direction));
            poseStack.translate(0.30 * direction, 0.1, -0.10);

            // Sideways sway peaking at the middle of the reload
            float sway = Mth.sin((float) (Math.PI * progress));
            // The sway is lopsided: at progress 0.5, where sin reaches 1, the left hand shifts
            // +1.0 on X but the right hand only -0.9.
            float xSway = isLeftHand ? sway : -sway * 0.9F;
            poseStack.translate(xSway, 0.1, -0.1);

            // Spin
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0F, 720.0F)));

        } else {
            // Third-person: Simple tilt
            poseStack.translate(-0.15 * direction, 0.1, 0.20);
            poseStack.mulPose(Axis.ZN.rotationDegrees(30.0f * direction));

            // Spin
            poseStack.mulPose(Axis.XP.rotationDegrees(Mth.lerp(progress, 0.0F, 720.0F)));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean isLeftHand) {
        if (this.isFirstPerson) {
            poseStack.translate(isLeftHand ? -0.1 : 0.1, 0.0, -0.10);
            poseStack.mulPose(Axis.XN.rotationDegrees(10.0f));
        } else {
            poseStack.mulPose(Axis.XN.rotationDegrees(-10.0f));
            poseStack.translate(0.0, -0.2, -0.1);
            // The scale comes after the translate, so it shrinks the model but leaves that 0.2 and
            // 0.1 offset unscaled.
            poseStack.scale(0.9f, 0.9f, 0.9f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean isLeftHand) {
        if (this.isFirstPerson) {
            poseStack.translate(isLeftHand ? -0.1 : 0.1, 0.1, -0.20);
            poseStack.mulPose(Axis.XN.rotationDegrees(-45.0f));
        } else {
            poseStack.translate(0.0, -0.2, -0.2);
            poseStack.scale(0.9f, 0.9f, 0.9f);
        }
    }

    /**
     * The empty body leaves the stack as the caller passed it, so blocking shows whatever
     * transform was already applied.
     */
    @Override
    public void applyBlockPose(PoseStack poseStack, boolean isLeftHand) {
        // Revolver has no block pose
    }
}
