/*
 * Applies PoseStack scale, translate and rotate steps that pose and animate a held rifle, with
 * each method choosing a first- or third-person branch from the constructor flag. Each animate
 * method maps a progress value onto fixed phase windows, each blended with a named easing curve.
 * The shoot animation keeps static state shared by every instance: it notices a new shot when
 * progress falls back, then draws fresh random amplitudes that stay fixed for the whole cycle.
 * Later PoseStack operations act in the frame left by earlier ones, so the order of calls within
 * each method shapes the result.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

public class RifleAnimator implements WeaponAnimator {
    /**
     * Picks the branch in every method; set once in the constructor.
     */
    private final boolean isFirstPerson;

    // 动画追踪状态
    private static float lastShootProgress = 1.0f;

    // 预生成抖动状态，使其在动画过程中保持稳定而不是每帧抖
    private static float currentPitchExtra = 0.0f;
    /**
     * Extra bolt roll in degrees, added to the 24-degree base for the whole shot cycle.
     */
    private static float currentBoltKick = 0.0f;
    /**
     * Side kick in the range -1 to 1, mirrored by hand when the recoil is applied.
     */
    private static float currentSideKick = 0.0f;
    private static float currentUpKick = 0.0f;
    private static float currentBackKick = 0.0f;

    /**
     * One generator for every instance, used only when a new shot is detected.
     */
    private static final Random rnd = new Random();

    public RifleAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }

    // 动画逻辑
    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // Mirrors sideways offsets and rolls for the left hand: 1 for the right hand, -1 for the
        // left.
        int direction = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // 安全确保进度百分比不越界
            progress = EasingFunctions.clamp(progress, 0.0f, 1.0f);

            // 检测新射击触发
            if (progress < lastShootProgress - 0.5f || (lastShootProgress > 0.9f && progress < 0.1f)) {
                // A new shot counts when progress drops by more than 0.5 since the last call, or
                // wraps from above 0.9 to below 0.1; for example, 0.95 then 0.05 passes both
                // tests. Progress is clamped first, so out-of-range input cannot trigger it.
                generateRifleRecoil();
            }
            lastShootProgress = progress;

            float angleX = 0.0f; // 俯仰后坐
            float angleZ = 0.0f; // 侧滚拉栓
            float moveZ = 0.0f;  // 拉栓时的前后位移

            // 俯仰爬升
            if (progress < 0.10f) {
                // Each window rescales progress to its own local t from 0 to 1; for example,
                // progress 0.05 gives t = 0.5.
                float t = progress / 0.10f;
                // Pitch climbs over the first 10% toward 48 degrees plus the random extra of 0 to
                // 5, then settles back to 0 by progress 0.40.
                angleX = EasingFunctions.lerp(0.0f, 48.0f + currentPitchExtra, EasingFunctions.easeOutExpo(t));
            } else if (progress < 0.40f) {
                float t = (progress - 0.10f) / 0.30f;
                angleX = EasingFunctions.lerp(48.0f + currentPitchExtra, 0.0f, EasingFunctions.easeInOutCubic(t));
            }

            // 横滚拉栓
            if (progress >= 0.40f && progress < 0.50f) {
                float t = (progress - 0.40f) / 0.10f;
                // Scaling t by 1.3 runs the easing input from 0 to 1.3 inside the window, so it
                // reaches 1 at progress about 0.477, before the hold starts at 0.50.
                angleZ = EasingFunctions.lerp(0.0f, 24.0f + currentBoltKick, EasingFunctions.easeOutBack(t * 1.3f)) * -direction;
            } else if (progress >= 0.50f && progress < 0.80f) {
                // The sign is -direction, and the value is applied on ZN, so the roll direction
                // follows the hand.
                angleZ = (24.0f + currentBoltKick) * -direction;
            } else if (progress >= 0.80f) {
                float t = (progress - 0.80f) / 0.20f;
                // Releases the held roll over the last 20%, reaching 0 at progress 1.
                angleZ = EasingFunctions.lerp(24.0f + currentBoltKick, 0.0f, EasingFunctions.easeInOutSine(t)) * -direction;
            }

            // 下坐动画
            if (progress >= 0.50f && progress < 0.80f) {
                float t = (progress - 0.50f) / 0.30f;
                if (t < 0.5f) {
                    // The push runs inside the roll hold, from 0.50 to 0.80: it peaks at 0.14 at
                    // progress 0.65 (t = 0.5) and returns to 0 by 0.80.
                    moveZ = EasingFunctions.lerp(0.0f, 0.14f, EasingFunctions.easeOutCubic(t * 2.0f));
                } else {
                    moveZ = EasingFunctions.lerp(0.14f, 0.0f, EasingFunctions.easeInOutSine((t - 0.5f) * 2.0f));
                }
            }

            // 水平/垂直后坐
            float recoilStrength = 0.0f;
            if (progress < 0.25f) {
                // Recoil strength rises over the first quarter, then decays over the remaining
                // 0.75 of progress.
                recoilStrength = EasingFunctions.easeOutExpo(progress / 0.25f);
            } else {
                recoilStrength = 1.0f - EasingFunctions.easeInQuad((progress - 0.25f) / 0.75f);
            }

            // Recoil scaled by strength: sideways at most 0.03, up 0.05 to 0.45 times 0.08, back
            // 0.05 to 0.35 times 0.16.
            poseStack.translate(
                currentSideKick * 0.03f * recoilStrength * direction,
                currentUpKick * 0.08f * recoilStrength,
                currentBackKick * 0.16f * recoilStrength
            );

            // 后坐震动
            float vibration = 0.0f;
            if (progress > 0.1f && progress < 0.4f) {
                // Over the 0.30 span the sine argument covers 3.6π, about 1.8 cycles, with a
                // 1.2-degree amplitude that falls linearly to 0 at progress 0.4.
                vibration = (float)Math.sin((progress - 0.10f) * Math.PI * 12.0) * 1.2f * (1.0f - ((progress - 0.10f) / 0.30f));
            }
            angleX += vibration;

            // 坐标应用
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            // The roll comes after the pitch, so it turns about the already pitched axis.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            // Translated last, so the push runs along the rotated Z axis.
            poseStack.translate(0.0f, 0.0f, moveZ);
        } else {
            // 第三人称
            // The tilt peaks at 10 degrees at progress 1/6 and is back near 0 from 1/3 on.
            float fastProgress = Math.min(progress * 3.0f, 1.0f);
            float recoil = (float) (Math.sin(fastProgress * Math.PI) * 10.0);
            poseStack.mulPose(Axis.XP.rotationDegrees(recoil));
        }
    }

    /**
     * Ranges drawn here: pitch extra 0 to 5, bolt kick 0 to 6, side kick -1 to 1, up kick 0.05 to
     * 0.45, back kick 0.05 to 0.35.
     */
    private void generateRifleRecoil() {
        // 这里设置俯仰震动幅度
        currentPitchExtra = rnd.nextFloat() * 5.0f;
        // 拉栓侧滚幅度
        currentBoltKick = rnd.nextFloat() * 6.0f;
        currentSideKick = (rnd.nextFloat() - 0.5f) * 2.0f;
        // 后坐力幅度
        currentUpKick = 0.05f + (rnd.nextFloat() * 0.4f);
        currentBackKick = 0.05f + (rnd.nextFloat() * 0.3f);
    }

    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        if (isFirstPerson) {
            int direction = leftHand ? -1 : 1;
            float angleX = 0.0f;
            float angleZ = 0.0f;

            // 拔栓和回位
            if (progress < 0.25f) {
                // The roll peaks at 35 degrees at progress 0.25 and returns to 0 by 0.5, before
                // the pitch phases begin.
                float t = progress / 0.25f;
                // Unlike the shot roll, reload multiplies by direction without negation.
                angleZ = EasingFunctions.lerp(0.0f, 35.0f, EasingFunctions.easeOutBack(t)) * direction;
            } else if (progress < 0.5f) {
                float t = (progress - 0.25f) / 0.25f;
                angleZ = EasingFunctions.lerp(35.0f, 0.0f, EasingFunctions.easeInOutSine(t)) * direction;
            }

            // 俯仰
            if (progress >= 0.5f && progress < 0.7f) {
                float t = (progress - 0.5f) / 0.2f;
                // Pitch rises to 25 degrees by 0.7, swings to -10 by 0.85, then eases back to 0 at
                // progress 1.
                angleX = EasingFunctions.lerp(0.0f, 25.0f, EasingFunctions.easeOutCubic(t));
            } else if (progress >= 0.7f && progress < 0.85f) {
                float t = (progress - 0.7f) / 0.15f;
                angleX = EasingFunctions.lerp(25.0f, -10.0f, EasingFunctions.easeOutBack(t));
            } else if (progress >= 0.85f) {
                float t = (progress - 0.85f) / 0.15f;
                angleX = EasingFunctions.lerp(-10.0f, 0.0f, EasingFunctions.easeInOutSine(t));
            }

            // Roll is applied before pitch here, the reverse of the shot order.
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            // 第三人称换弹时高速拉栓
            int direction = leftHand ? -1 : 1;
            // Scaling by 1.3 peaks the sine at progress about 0.385; from about 0.77 on,
            // fastProgress is capped at 1, so the roll and shift stay near 0.
            float fastProgress = Math.min(progress * 1.3f, 1.0f);
            float rotationAngle = (float) (Math.sin(fastProgress * Math.PI) * 20.0 * direction);
            // The sideways shift follows the same sine as the roll, at most 0.1 toward the
            // opposite side from the hand.
            poseStack.translate(Math.sin(fastProgress * Math.PI) * -0.1 * direction, 0.0, 0.0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(rotationAngle));
        }
    }

    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        // 第一人称命中摇晃
        if (!isFirstPerson) {
            // Third person gets no hit motion at all.
            return;
        }
        int direction = leftHand ? -1 : 1;
        float smoothProgress;
        // The curve rises over the first 30% of progress and falls back over the remaining 70%, so
        // all four offsets peak together at progress 0.3.
        if (progress < 0.3f) {
            float t = progress / 0.3f;
            smoothProgress = EasingFunctions.easeOutCubic(t);
        } else {
            float t = (progress - 0.3f) / 0.7f;
            smoothProgress = 1.0f - EasingFunctions.easeInQuad(t);
        }
        // At the peak the weapon yaws 120 degrees toward the hand side and rolls 30 degrees.
        float rotationY = 120.0f * smoothProgress * direction;
        float rotationZ = 30.0f * smoothProgress;
        float offsetX = -0.2f * smoothProgress * direction;
        float offsetZ = -0.5f * smoothProgress;
        // Translated before rotating, so the offset is in the unrotated frame.
        poseStack.translate(offsetX, 0.0f, offsetZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotationZ));
    }

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        if (isFirstPerson) {
            // 第一人称射击姿态
            poseStack.scale(1.4f, 2.0f, 2.0f);
            // The sideways shift is mirrored by hand after a non-uniform scale, so it is measured
            // in scaled units.
            poseStack.translate(-0.2 * direction, -0.05f, -0.09f);
            poseStack.mulPose(Axis.XP.rotationDegrees(-15));
        } else {
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(-0.05 * direction, -0.25, -0.1f);
            poseStack.mulPose(Axis.XP.rotationDegrees(10));
        }
    }

    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int direction = leftHand ? -1 : 1;
            poseStack.scale(1.2f, 2.0f, 2.0f);
            poseStack.translate(0.0, -0.1, -0.1);
            // XN by 15 tilts the same way as XP by -15 in the supported pose.
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0f * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0f * direction));
        } else {
            // Third person uses the same steps as the running pose's third-person branch.
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            // Translated after the 135-degree pitch, so the offset moves along the rotated axes.
            poseStack.translate(0.0, -0.25, -0.3);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int direction = leftHand ? -1 : 1;
            poseStack.scale(1.3f, 2.0f, 2.0f);
            poseStack.translate(0.0, 0.0, -0.2);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0f * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0f * direction));
            // A further pitch of 45 degrees the other way from the first XN step, applied after
            // the yaw and roll.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45));
        } else {
            poseStack.scale(1.0f, 2.0f, 2.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0.0, -0.25, -0.3);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        if (isFirstPerson) {
            poseStack.scale(2f, 2.0f, 1.0f);
            poseStack.translate(-0.42 * direction, 0.0, 0.0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15));
            poseStack.mulPose(Axis.YP.rotationDegrees(65.0f * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35.0f * direction));
            // These two pitches about the same axis in a row add up to a net XN of -10 degrees.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45));
            poseStack.mulPose(Axis.XN.rotationDegrees(35));
        } else {
            poseStack.scale(2f, 2.0f, 1.0f);
            poseStack.mulPose(Axis.XP.rotationDegrees(5 * direction));
            // Yaws 90 degrees toward the hand side, after a small hand-mirrored pitch.
            poseStack.mulPose(Axis.YP.rotationDegrees(90 * direction));

            poseStack.mulPose(Axis.XP.rotationDegrees(25));
            poseStack.translate(0.0, -0.35f, -0.3f);
        }
    }

}
