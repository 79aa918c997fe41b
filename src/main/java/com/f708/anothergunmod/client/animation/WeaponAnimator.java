package com.f708.anothergunmod.client.animation;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Poses a held gun. Each animator is built for one view, first or third person; progress runs
 * from 0 to 1 over an animation.
 */
public interface WeaponAnimator {

    void animateShoot(PoseStack poseStack, float progress, boolean leftHand);

    // Fire from a tripod; a gun without a tripod pose fires as usual.
    default void animateShoot(PoseStack poseStack, float progress, boolean leftHand, boolean tripod) {
        animateShoot(poseStack, progress, leftHand);
    }

    void animateReload(PoseStack poseStack, float progress, boolean leftHand);

    // A gun without a hit animation keeps its pose.
    default void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
    }

    void applyDefaultPose(PoseStack poseStack, boolean leftHand);

    void applyRunningPose(PoseStack poseStack, boolean leftHand);

    void applyBlockPose(PoseStack poseStack, boolean leftHand);

    // Held with the other hand supporting it; a one-handed gun keeps its pose.
    default void applySupportedPose(PoseStack poseStack, boolean leftHand) {
    }
}
