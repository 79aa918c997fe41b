package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

/**
 * Static recoil state below is shared by every instance; only the first-person shoot path reads or
 * writes it.
 */
public class MachineGunAnimator implements WeaponAnimator {

    private final boolean isFirstPerson;

    // Shooting animation parameters
    private static final float SHOOT_PITCH_MAX_DEG = 5.0f;
    private static final float SHOOT_TWIST_MAX_DEG = 2.0f;
    private static final float SHOOT_IMPULSE_TIME = 0.15f;  // 15% for impulse
    private static final float SHOOT_SETTLE_TIME = 0.85f;   // 85% for settle

    // First-person shooting animation parameters
    private static final float FP_IMPULSE_TIME = 0.1f;      // Faster impulse for crisp feel
    private static final float FP_SETTLE_TIME = 0.9f;
    private static final float FP_RECOIL_BACK = 0.04f;      // Stronger backward kick
    private static final float FP_RECOIL_UP = 0.005f;       // Slight upward
    private static final float FP_SIDE_KICK = 0.015f;       // Slight side movement
    private static final float FP_MAX_TILT = 6.0f;          // Degrees of dynamic tilt
    private static final float FP_PITCH_KICK = 1.5f;        // Upward look micro-kick
    private static final float FP_YAW_MICRO = 1.5f;         // Subtle horizontal drift
    private static final float FP_VIBRATION_INTENSITY = 0.008f;  // Subtle vibration
    private static final float FP_VIBRATION_FREQ = 8.0f;    // Fast vibration frequency

    // Tripod recoil multiplier
    private static final float TRIPOD_RECOIL_MULTIPLIER = 0.25f; // Reduce recoil by 75% when using tripod

    // State for dynamic per-shot variation
    private static float currentTiltAngle = 0.0f;
    private static float currentSideKick = 0.0f;
    /**
     * Starts at 1.0 so the very first first-person shot (progress below 0.5) is detected as a new
     * shot.
     */
    private static float lastProgress = 1.0f;
    /**
     * Never negative: the decay step clamps at 0.
     */
    private static int burstCounter = 0;  // Tracks consecutive shots for escalation
    private static final Random shootRandom = new Random();

    public MachineGunAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean isLeftHand) {
        // Default to non-tripod mode
        animateShoot(poseStack, progress, isLeftHand, false);
    }

    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean isLeftHand, boolean isTripodMode) {
        int direction = isLeftHand ? -1 : 1;

        if (isFirstPerson) {
            // Detect new shot (progress resets to low value)
            progress = EasingFunctions.clamp(progress, 0.0f, 1.0f);
            // A new shot is a drop of more than 0.5 since the previous frame, e.g. 0.92 -> 0.05.
            // Slow or missed frames that only move forward never reroll the recoil.
            if (progress < lastProgress - 0.5f || (lastProgress > 0.9f && progress < 0.1f)) {
                generateNewRecoilValues();
                burstCounter++; // Increment burst counter for escalation
            }

            // Decay burst counter when progress completes
            if (progress > 0.95f && lastProgress > 0.9f) {
                burstCounter = Math.max(0, burstCounter - 1);
            }
            lastProgress = progress;

            // Calculate tripod multiplier
            float tripodMultiplier = isTripodMode ? TRIPOD_RECOIL_MULTIPLIER : 1.0f;

            // Burst escalation: recoil slightly increases on sustained fire (max +30%)
            float burstMultiplier = 1.0f + Math.min(burstCounter * 0.03f, 0.3f);
            // Don't escalate if using tripod (needs to stay stable)
            if (isTripodMode) {
                burstMultiplier = 1.0f;
            }

            // Tripod fire is always 0.25, with no escalation; free fire ranges from 1.0 to 1.3.
            float totalMultiplier = tripodMultiplier * burstMultiplier;

            // Calculate which curve to use based on progress
            float recoilCurve = calculateRecoilCurve(progress);

            // === 1. Translation (Position Impulse) === with tripod & burst adjustments
            // Side kick
            float sideTranslate = currentSideKick * FP_SIDE_KICK * recoilCurve * direction * totalMultiplier;

            // Upward kick
            float upTranslate = FP_RECOIL_UP * recoilCurve * totalMultiplier;

            // Primary backward recoil
            float backTranslate = FP_RECOIL_BACK * recoilCurve * totalMultiplier;

            // Add subtle micro-vibration (damped, high-frequency at start)
            float vibrationDecay = 1.0f - EasingFunctions.easeOutQuad(progress);
            // Sine at 8*pi completes 4 cycles per shot. Y uses cosine at 1.3x that frequency so
            // the two axes don't move in lockstep. On a tripod both are cut to 30%.
            float microVibX = (float) Math.sin(progress * Math.PI * FP_VIBRATION_FREQ) *
                    FP_VIBRATION_INTENSITY * vibrationDecay * (isTripodMode ? 0.3f : 1.0f);
            float microVibY = (float) Math.cos(progress * Math.PI * FP_VIBRATION_FREQ * 1.3f) *
                    FP_VIBRATION_INTENSITY * 0.7f * vibrationDecay * (isTripodMode ? 0.3f : 1.0f);

            sideTranslate += microVibX;
            upTranslate += microVibY;

            // The translation is applied before the rotations, so the gun pivots around its
            // displaced position. Rotations then go pitch, yaw, roll; reordering them changes the
            // result.
            poseStack.translate(sideTranslate, upTranslate, backTranslate);

            // === 2. Rotation === with multipliers
            // Dynamic random tilt (Z-axis roll)
            float tiltZ = currentTiltAngle * recoilCurve * totalMultiplier;

            // Micro-kick upwards (X-axis pitch)
            float pitchX = FP_PITCH_KICK * recoilCurve * totalMultiplier;

            // Subtle yaw drift
            float yawY = currentSideKick * FP_YAW_MICRO * recoilCurve * 0.3f * totalMultiplier;

            // Add damped barrel shake
            float barrelShake = (float) Math.sin(progress * Math.PI * 5) * 0.5f * vibrationDecay;
            if (!isTripodMode) {
                pitchX += barrelShake; // Only add shake when not on tripod
            }

            // Apply compound rotation
            poseStack.mulPose(Axis.XP.rotationDegrees(pitchX));
            poseStack.mulPose(Axis.YP.rotationDegrees(yawY));
            poseStack.mulPose(Axis.ZP.rotationDegrees(tiltZ));

        } else {
            // Third-person: impulse then settle curve
            progress = EasingFunctions.clamp(progress, 0.0f, 1.0f);
            float tripodMultiplier = isTripodMode ? TRIPOD_RECOIL_MULTIPLIER : 1.0f;

            // Impulse phase
            float stageProgress = EasingFunctions.clamp(progress / SHOOT_IMPULSE_TIME, 0.0f, 1.0f);
            float stageValue = EasingFunctions.easeOutCubic(stageProgress);

            float angleX = EasingFunctions.lerp(0.0f, SHOOT_PITCH_MAX_DEG * tripodMultiplier, stageValue);
            // The twist goes toward the opposite side of the holding hand.
            float angleZ = EasingFunctions.lerp(0.0f, SHOOT_TWIST_MAX_DEG * (-direction) * tripodMultiplier, stageValue);

            if (progress > SHOOT_IMPULSE_TIME) {
                // Settle phase
                float settleProgress = (progress - SHOOT_IMPULSE_TIME) / SHOOT_SETTLE_TIME;
                settleProgress = EasingFunctions.clamp(settleProgress, 0.0f, 1.0f);
                float settleValue = EasingFunctions.easeInOutSine(settleProgress);

                angleX = EasingFunctions.lerp(angleX, 0.0f, settleValue);
                angleZ = EasingFunctions.lerp(angleZ, 0.0f, settleValue);
            }

            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            poseStack.mulPose(Axis.ZP.rotationDegrees(angleZ));
        }
    }

    /**
     * Generates unique random recoil values for each shot
     */
    private void generateNewRecoilValues() {
        // Dynamic random tilt (Gaussian distribution around 0)
        currentTiltAngle = (float) (shootRandom.nextGaussian() * 0.35f) * FP_MAX_TILT;
        currentTiltAngle = EasingFunctions.clamp(currentTiltAngle, -FP_MAX_TILT, FP_MAX_TILT);

        // Side kick variation
        currentSideKick = (shootRandom.nextFloat() * 2.0f - 1.0f) * 0.7f;
    }

    /**
     * Calculates recoil intensity curve:
     * - Impulse phase (0-10%): Fast ease-out-expo for sharp spike
     * - Settle phase (10-100%): Smooth ease-in-out for return to neutral
     */
    private float calculateRecoilCurve(float progress) {
        // FP_IMPULSE_TIME + FP_SETTLE_TIME = 1.0, so settleProgress runs 0..1 over the rest of the
        // cycle. The curve starts and ends at 0 and peaks at 1 at progress 0.1.
        if (progress <= FP_IMPULSE_TIME) {
            // Impulse phase: sharp, fast recoil spike
            float impulseProgress = progress / FP_IMPULSE_TIME;
            return easeOutExpo(impulseProgress);
        } else {
            // Settle phase: smooth return to neutral
            float settleProgress = (progress - FP_IMPULSE_TIME) / FP_SETTLE_TIME;
            return 1.0f - EasingFunctions.easeInOutQuad(settleProgress);
        }
    }

    /**
     * Exponential ease-out for sharp recoil impulse
     */
    private float easeOutExpo(float x) {
        // Returns exactly 1 at x >= 1. Otherwise 1 - 2^-10 (about 0.999) would leave a small jump
        // at the handoff to the settle phase.
        return x >= 1.0f ? 1.0f : 1.0f - (float) Math.pow(2.0, -10.0f * x);
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean isLeftHand) {
        int direction = isLeftHand ? -1 : 1;

        if (isFirstPerson) {
            // === MULTI-PHASE RELOAD ANIMATION ===

            float rotX = 0, rotY = 0, rotZ = 0;
            float transX = 0, transY = 0, transZ = 0;

            // Phases cover 0-0.30, 0.30-0.50, 0.50-0.65 and 0.65-1.0. The start values of phases 2
            // and 3 equal the end values of the phase before. Keep them matched when editing, or
            // the gun snaps at a boundary.
            if (progress < 0.30f) {
                // Phase 1: LOWER gun to tactical position (magazine ready)
                float lowerProgress = progress / 0.30f;
                rotX = EasingFunctions.lerp(0f, 18f, EasingFunctions.easeOutQuad(lowerProgress));
                rotZ = EasingFunctions.lerp(0f, 12f, EasingFunctions.easeOutQuad(lowerProgress)) * direction;
                rotY = EasingFunctions.lerp(0f, -8f, EasingFunctions.easeOutQuad(lowerProgress)) * direction;
                transY = EasingFunctions.lerp(0f, -0.06f, EasingFunctions.easeOutQuad(lowerProgress));
                transX = EasingFunctions.lerp(0f, -0.04f, EasingFunctions.easeOutQuad(lowerProgress)) * direction;

            } else if (progress < 0.50f) {
                // Phase 2: EJECT & INSERT (tilt up, eject mag, insert new)
                float ejectProgress = (progress - 0.30f) / 0.20f;
                rotX = EasingFunctions.lerp(18f, -10f, EasingFunctions.easeInOutQuad(ejectProgress)); // Tilt up
                rotZ = EasingFunctions.lerp(12f, -8f, EasingFunctions.easeInOutSine(ejectProgress)) * direction; // Rotate for ejection
                rotY = EasingFunctions.lerp(-8f, 5f, EasingFunctions.easeInOutQuad(ejectProgress)) * direction;
                transY = EasingFunctions.lerp(-0.06f, 0.02f, EasingFunctions.easeOutQuad(ejectProgress));
                transX = EasingFunctions.lerp(-0.04f, 0.03f, EasingFunctions.easeInOutQuad(ejectProgress)) * direction;
                transZ = EasingFunctions.lerp(0f, -0.02f, EasingFunctions.easeOutQuad(ejectProgress)); // Push back

            } else if (progress < 0.65f) {
                // Phase 3: SLIDE BACK CHARGING HANDLE (bolt handle pull)
                float chargeProgress = (progress - 0.50f) / 0.15f;
                // Pull bolt handle back, then release
                float boltPull = (chargeProgress < 0.6f) ? (chargeProgress / 0.6f) : (1.0f - (chargeProgress - 0.6f) / 0.4f);
                boltPull = EasingFunctions.easeOutQuad(boltPull);

                rotX = EasingFunctions.lerp(-10f, -8f, EasingFunctions.easeOutQuad(chargeProgress)); // Keep tilted up
                rotZ = -8f * direction; // Maintain rotation
                rotY = 5f * direction;
                transY = 0.02f; // Keep raised
                transX = 0.03f * direction;
                transZ = -0.02f - boltPull * 0.04f; // Pull back for bolt handle

                // Add mechanical shake for bolt slide
                float shake = (float) Math.sin(chargeProgress * Math.PI * 6) * 0.8f * (1.0f - chargeProgress);
                rotX += shake;

            } else {
                // Phase 4: RETURN TO AIM (smooth transition ready for next shot)
                float returnProgress = (progress - 0.65f) / 0.35f;

                // Add subtle "chambering" motion at start
                float chamber = (float) Math.sin(returnProgress * Math.PI * 2) * (1.0f - EasingFunctions.easeOutCubic(returnProgress)) * 3.0f;
                float bounce = (float) Math.cos(returnProgress * Math.PI * 1.5) * (1.0f - EasingFunctions.easeOutQuad(returnProgress)) * 2.0f;

                rotX = EasingFunctions.lerp(-8f, 0f, EasingFunctions.easeOutCubic(returnProgress)) + chamber;
                rotZ = EasingFunctions.lerp(-8f, 0f, EasingFunctions.easeOutCubic(returnProgress)) * direction + bounce * direction;
                rotY = EasingFunctions.lerp(5f, 0f, EasingFunctions.easeOutCubic(returnProgress)) * direction;
                transY = EasingFunctions.lerp(0.02f, 0f, EasingFunctions.easeOutCubic(returnProgress));
                transX = EasingFunctions.lerp(0.03f, 0f, EasingFunctions.easeOutCubic(returnProgress)) * direction;
                transZ = EasingFunctions.lerp(-0.02f, 0f, EasingFunctions.easeOutQuad(returnProgress));
            }

            // Apply all transformations
            poseStack.translate(transX, transY, transZ);
            poseStack.mulPose(Axis.YP.rotationDegrees(rotY));
            // ZN rotates opposite to ZP, so a positive rotZ here rolls the other way from the
            // shoot tilt.
            poseStack.mulPose(Axis.ZN.rotationDegrees(rotZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(rotX));

        } else {
            // Third-person: simple animation
            // Reaches 1 at progress of about 0.77. The sine arc then sits at 0 for the rest of the
            // reload; it peaks at 20 degrees at progress of about 0.385.
            float floatingProgress = Math.min(progress * 1.3f, 1.0f);
            double sinValue = Math.sin(Math.PI * floatingProgress);
            float rotationAngle = (float) (sinValue * 20.0 * direction);
            poseStack.translate(sinValue * -0.1 * direction, 0.0, 0.0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(rotationAngle));
        }
    }

    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean isLeftHand) {
        // Only animate in first-person
        if (!isFirstPerson) {
            return;
        }

        int direction = isLeftHand ? -1 : 1;

        // Fast shoot-like hit recoil: quick kick back and to the side, then return
        // Sharp impulse followed by smooth return

        float hitProgress;
        // Rises to full strength at 0.3, then eases back to 0 at 1.0.
        if (progress < 0.3f) {
            // Quick kick phase (0-30%)
            float kickProgress = progress / 0.3f;
            hitProgress = EasingFunctions.easeOutCubic(kickProgress);
        } else {
            // Smooth return phase (30-100%)
            float returnProgress = (progress - 0.3f) / 0.7f;
            hitProgress = 1.0f - EasingFunctions.easeInQuad(returnProgress);
        }

        // Strong sideways and backward motion
        float angleY = 120.0f * hitProgress * direction; // Strong sideways swing
        float angleZ = 30.0f * hitProgress; // Roll
        float transX = -0.2f * hitProgress * direction; // Sharp lateral movement
        float transZ = -0.5f * hitProgress; // Strong backward recoil

        // Apply transformations
        poseStack.translate(transX, 0.0f, transZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(angleY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(angleZ));
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean isLeftHand) {
        if (this.isFirstPerson) {
            int direction = isLeftHand ? -1 : 1;
            // First person: default pose with slight offset
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(-0.1 * direction, -0.1f, -0.05f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0f * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0f * direction));
        } else {
            // Third person: friendly pose with gun pointing forward
            poseStack.scale(1.0f, 2.0f, 2.0f);
            // Rotation comes first, so the translate moves along the rotated axes.
            poseStack.mulPose(Axis.XP.rotationDegrees(135.0f));
            poseStack.translate(0.0f, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean isLeftHand) {
        if (this.isFirstPerson) {
            int direction = isLeftHand ? -1 : 1;
            // First person: running pose with more extreme offset
            poseStack.scale(1.3f, 2.0f, 2.0f);
            poseStack.translate(0.0f, 0.0f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0f * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0f * direction));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45.0f));
        } else {
            // Third person: same as default pose
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135.0f));
            poseStack.translate(0.0f, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean isLeftHand) {
        int direction = isLeftHand ? -1 : 1;

        if (this.isFirstPerson) {
            // First person: blocking pose (gun held vertically in front)
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.translate(-0.4 * direction, 0.0, 0.0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(65.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35.0F * direction));
            // These two turns about the same axis combine into a net XN of -10 degrees.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45.0f));
            poseStack.mulPose(Axis.XN.rotationDegrees(35.0f));
        } else {
            // Third person: vertical blocking pose (gun held upright like sword)
            poseStack.scale(2.0f, 2.0f, 1.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(5.0f * direction));
            poseStack.mulPose(Axis.YP.rotationDegrees(90.0F * direction));
            poseStack.mulPose(Axis.XP.rotationDegrees(25.0f));
            poseStack.translate(0.0, -0.35f, -0.3f);
        }
    }

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean isLeftHand) {
        int direction = isLeftHand ? -1 : 1;

        if (this.isFirstPerson) {
            // First person: supported pose (left hand supporting gun while right hand fires)
            poseStack.scale(1.5f, 2.0f, 2.0f);
            poseStack.translate(-0.3 * direction, -0.05f, -0.1f);
            poseStack.mulPose(Axis.XP.rotationDegrees(-15.0f));
        } else {
            // Third person: supported pose - two-handed grip
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.0, -0.05f, -0.15f);
            poseStack.mulPose(Axis.XP.rotationDegrees(35.0f));
        }
    }

}
