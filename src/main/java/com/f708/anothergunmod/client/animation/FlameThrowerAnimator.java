/*
 * Builds flamethrower transforms on a PoseStack from a progress value. The first-person or
 * third-person choice is fixed at construction, and leftHand mirrors sideways terms through
 * direction. Shooting applies a fixed aim tilt plus fast sine shake, and only in first person.
 * Reload rocks the item side to side in first person and gives a brief tip in third person. The
 * pose methods append fixed scale, offset and rotation sequences, and the call order inside each
 * matters.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

public class FlameThrowerAnimator implements WeaponAnimator {
    private final boolean isFirstPerson;
    
    public FlameThrowerAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }
    
    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 喷火器射击动画 - 持续喷火效果
            // 基础旋转角度（向上倾斜）
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            // The aim tilt is appended before the shake, so the shake rotates inside the already
            // tilted frame.
            poseStack.mulPose(Axis.ZP.rotationDegrees(15.0f * direction)); // 斜向瞄准
            
            // 持续的震动效果，模拟喷火时的震动
            float frequency = 160.0f; // 震动频率
            // progress is not clamped here. Over progress 0 to 1, sin(π × 160 × p) completes 80
            // cycles for X, 104 for Y and 56 for Z.
            float amplitude = 0.3f; // 震动幅度
            
            // 生成持续的震动效果
            float shakeX = (float)Math.sin(progress * Math.PI * frequency) * amplitude;
            float shakeY = (float)Math.sin(progress * Math.PI * frequency * 1.3) * amplitude;
            float shakeZ = (float)Math.sin(progress * Math.PI * frequency * 0.7) * amplitude * direction;
            
            // 应用震动
            poseStack.translate(shakeX * 0.02, shakeY * 0.015, 0f);
            // The shake values are used directly as degrees (±0.3), but are scaled down for the
            // translate to ±0.006 in x and ±0.0045 in y. shakeY only moves the item and shakeZ
            // only rotates it.
            poseStack.mulPose(Axis.XP.rotationDegrees(shakeX));
            poseStack.mulPose(Axis.ZP.rotationDegrees(shakeZ));
        }
    }
    
    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 喷火器装弹动画 - 左右35度晃动
            float angleX = 0.0F; // X轴旋转（晃动）
            float angleZ = 0.0F; // Z轴旋转（倾斜）
            
            // 分四个阶段的晃动动画
            if (progress < 0.25f) {
                // 第一次晃动：向一侧倾斜
                float t = progress / 0.25f;
                // The quarters run 0 → 35 → 0 → -35 → 0, times direction. Each quarter's t is (p -
                // start) / 0.25, so p = 0.6 gives t = 0.4 in the third quarter.
                angleZ = EasingFunctions.lerp(0, 35, EasingFunctions.easeOutCubic(t)) * direction;
            } else if (progress < 0.5f) {
                // 回到中心
                float t = (progress - 0.25f) / 0.25f;
                angleZ = EasingFunctions.lerp(35, 0, EasingFunctions.easeInOutSine(t)) * direction;
            } else if (progress < 0.75f) {
                // 第二次晃动：向另一侧倾斜
                float t = (progress - 0.5f) / 0.25f;
                angleZ = EasingFunctions.lerp(0, -35, EasingFunctions.easeOutCubic(t)) * direction;
            } else {
                // 回到中心
                float t = (progress - 0.75f) / 0.25f;
                angleZ = EasingFunctions.lerp(-35, 0, EasingFunctions.easeInOutSine(t)) * direction;
            }
            
            // X轴晃动
            if (progress < 0.5f) {
                // The pitch runs on its own halves: it rises to 25 at progress 0.5, then returns
                // to 0 by progress 1.
                float tX = progress / 0.5f;
                angleX = EasingFunctions.lerp(0, 25, EasingFunctions.easeOutCubic(tX));
            } else {
                float tX = (progress - 0.5f) / 0.5f;
                angleX = EasingFunctions.lerp(25, 0, EasingFunctions.easeInOutSine(tX));
            }
            
            // 应用变换
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            // The roll is about negative Z and is applied before the pitch, so the pitch turns
            // within the rolled frame.
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
        } else {
            // 第三人称装弹动画
            
            float fastProgress = Math.min(progress * 3f, 1.0f);
            // With the 3× factor, the tip peaks at 10 degrees at progress 1/6 and is back at
            // sin(π) ≈ 0 from progress 1/3 on.
            float rotationAngle = (float) (Math.sin(Math.PI * fastProgress) * 10);
            poseStack.mulPose(Axis.XP.rotationDegrees(rotationAngle));
        }
    }
    
    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int direction = leftHand ? -1 : 1;
            // The scale comes first, so the translate is scaled: y = -0.1 × 2 = -0.2 and z = -0.1
            // × 2 = -0.2.
            poseStack.scale(1.5F,2f,2f);
            poseStack.translate(0, -0.1f, -0.1f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0F * direction));
        } else {
            poseStack.scale(1.0F,2f,2f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0,-0.25f,-0.3f);
        }
    }


    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            int direction = leftHand ? -1 : 1;
            poseStack.scale(1.3F,2f,2f);
            // After the 1.3 scale, the x offset becomes 0.325 × direction. The final -45 degrees
            // about negative X lifts the item for running.
            poseStack.translate(0.25 * direction, -0.1f, -0.25f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));
        } else {
            poseStack.scale(1.0F,2f,2f);
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0,-0.25f,-0.3f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 第一人称格挡姿态
            poseStack.scale(2.0F, 2.0F, 1.0F);
            poseStack.translate(-0.35 * direction, 0.0, 0.0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0F));
            poseStack.mulPose(Axis.YP.rotationDegrees(65.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35.0F * direction));
            // The two negative-X turns net to -10 degrees. Apart from the scale z of 1.0 and the
            // -0.35 offset, this matches the automatic gun's block pose.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45F));
            poseStack.mulPose(Axis.XN.rotationDegrees(35.0F));
        } else {
            // 第三人称格挡姿态
            poseStack.scale(2.0F, 2.0F, 1.0F);
            poseStack.mulPose(Axis.XP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.YP.rotationDegrees(90.0F * direction));
            poseStack.mulPose(Axis.XP.rotationDegrees(25.0F));
            poseStack.translate(0.0, -0.35f, -0.3f);
        }
    }

}
