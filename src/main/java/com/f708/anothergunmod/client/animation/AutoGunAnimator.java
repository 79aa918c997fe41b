/*
 * Turns an animation progress value into rotations, translations and scales on a PoseStack, for an
 * automatic gun seen either first or third person. The first-person flag is fixed at construction,
 * and every method branches on it. leftHand only flips the sign of sideways terms, through
 * direction. First-person recoil keeps static random tilt and side-kick values plus the last
 * progress seen, and these are shared by every instance. They are rerolled when progress jumps
 * back, so each shot gets its own recoil while the values stay steady through one shot. Each call
 * only appends transforms, so the caller supplies the pose to build on.
 */
package com.f708.anothergunmod.client.animation;

import com.f708.anothergunmod.utils.EasingFunctions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

/**
 * 通用的自动武器动画器
 */
public class AutoGunAnimator implements WeaponAnimator {
    /**
     * Chooses between the first- and third-person branch in every method; it cannot change after
     * construction.
     */
    private final boolean isFirstPerson;
    
    // 射击动画参数（冲量型回退）
    private static final float SHOOT_PITCH_MAX_DEG = 5.0f;     // 冲量最大俯仰（度）
    private static final float SHOOT_TWIST_MAX_DEG = 2.0f;     // 轻微左右扭动（度）
    private static final float SHOOT_IMPULSE_TIME = 0.15f;     // 快速上顶阶段
    private static final float SHOOT_SETTLE_TIME = 0.85f;      // 剩余完全回稳
    
    // 第一人称射击随机参数
    private static float currentTiltAngle = 0f;
    private static float currentSideKick = 0f;
    /**
     * Starting at 1.0 makes the first first-person shot call with progress below 0.5 reroll the
     * recoil values.
     */
    private static float lastProgress = 1.0f;
    private static final Random shootRandom = new Random();
    
    // 第一人称射击动画参数
    private static final float FP_IMPULSE_TIME = 0.12f;  // 冲击时间
    private static final float FP_SETTLE_TIME = 0.88f;    // 恢复时间
    private static final float FP_RECOIL_BACK = 0.06f;    // 后座距离
    private static final float FP_RECOIL_UP = 0.02f;      // 上抬幅度
    private static final float FP_SIDE_KICK = 0.025f;     // 横向偏移
    private static final float FP_MAX_TILT = 15.0f;       // 最大旋转角度
    private static final float FP_PITCH_KICK = 6.0f;      // 俯仰角度
    private static final float FP_YAW_MICRO = 2.0f;       // 偏航角度
    
    public AutoGunAnimator(boolean isFirstPerson) {
        this.isFirstPerson = isFirstPerson;
    }
    
    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand) {
        // Left hand gives -1 and mirrors every term multiplied by direction; right hand gives 1.
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 第一人称射击动画（后座、多轴震动、枪管上抬）
            progress = EasingFunctions.clamp(progress, 0, 1);
            
            // 检测新射击开始，生成新的随机值
            if (progress < lastProgress - 0.5f || (lastProgress > 0.9f && progress < 0.1f)) {
                // A reroll happens when progress drops by more than 0.5 (last 0.8, now 0.2) or
                // wraps from above 0.9 to below 0.1 (last 0.95, now 0.02). From last 0.3 to now
                // 0.05 neither holds, so a restart that early keeps the previous shot's values.
                generateNewRecoilValues();
            }
            // Stored after the check so the next call compares against this frame.
            lastProgress = progress;
            
            // 使用后座曲线
            float recoilStrength = calculateRecoilCurve(progress);
            
            // 1. 计算后座位移
            float translateX = currentSideKick * FP_SIDE_KICK * recoilStrength * direction;
            float translateY = FP_RECOIL_UP * recoilStrength;  // 向上抬起
            float translateZ = FP_RECOIL_BACK * recoilStrength;  // 向后推
            
            // 添加微小的弹簧震动
            float microBounce = (float)Math.sin(progress * Math.PI * 3) * 0.008f * (1 - progress);
            translateY += microBounce;
            
            // 2. 计算旋转角度
            float tiltZ = currentTiltAngle * recoilStrength;  // Z轴随机倾斜
            float pitchX = FP_PITCH_KICK * recoilStrength;    // X轴向上抬起
            // The 0.3 factor limits yaw to ±0.6 degrees, since currentSideKick lies in [-1, 1).
            float yawY = currentSideKick * FP_YAW_MICRO * recoilStrength * 0.3f;  // Y轴微偏
            
            // 3. 应用到poseStack
            poseStack.translate(translateX, translateY, translateZ);
            // The rotations come after the translate, so they pivot about the kicked-back origin;
            // reordering the four calls changes the final pose.
            poseStack.mulPose(Axis.XP.rotationDegrees(pitchX));
            poseStack.mulPose(Axis.YP.rotationDegrees(yawY));  // 添加Y轴旋转
            poseStack.mulPose(Axis.ZP.rotationDegrees(tiltZ));
        } else {
            // 第三人称射击动画
            progress = EasingFunctions.clamp(progress, 0.0f, 1.0f);
            // t reaches 1 at progress 0.15 and stays there. After that, angleX and angleZ start
            // the settle lerp from their peaks of 5 and -2 * direction degrees.
            float t = EasingFunctions.clamp(progress / SHOOT_IMPULSE_TIME, 0.0f, 1.0f);
            float angleX = EasingFunctions.lerp(0, SHOOT_PITCH_MAX_DEG, EasingFunctions.easeOutCubic(t));
            float angleZ = EasingFunctions.lerp(0, -direction * SHOOT_TWIST_MAX_DEG, EasingFunctions.easeOutCubic(t));
            // The settle lerp starts from the peaks. 0.15 + 0.85 = 1, so settleT reaches 1 exactly
            // at progress 1, and at progress 0.575 it is 0.5.
            if (progress > SHOOT_IMPULSE_TIME) {
                float settleT = EasingFunctions.clamp((progress - SHOOT_IMPULSE_TIME) / SHOOT_SETTLE_TIME, 0.0f, 1.0f);
                angleX = EasingFunctions.lerp(angleX, 0, EasingFunctions.easeInOutSine(settleT));
                angleZ = EasingFunctions.lerp(angleZ, 0, EasingFunctions.easeInOutSine(settleT));
            }
            
            poseStack.mulPose(Axis.XP.rotationDegrees(angleX));
            poseStack.mulPose(Axis.ZP.rotationDegrees(angleZ));
        }
    }
    
    /**
     * 生成新的随机后座参数
     */
    private void generateNewRecoilValues() {
        // 生成高斯分布的随机倾斜角度（中等后座）
        currentTiltAngle = (float)(shootRandom.nextGaussian() * 0.5) * FP_MAX_TILT;
        // nextGaussian × 0.5 × 15 gives a spread of 7.5 degrees, and the clamp cuts any draw
        // beyond two of those spreads to ±15.
        currentTiltAngle = EasingFunctions.clamp(currentTiltAngle, -FP_MAX_TILT, FP_MAX_TILT);
        
        // 生成横向偏移（正负随机）
        currentSideKick = shootRandom.nextFloat() * 2.0f - 1.0f;
    }
    
    /**
     * 计算后座强度曲线
     */
    private float calculateRecoilCurve(float progress) {
        // Progress is already clamped to [0, 1] by the caller. The impulse t covers [0, 0.12], and
        // the settle t is (p - 0.12) / 0.88, so p = 0.56 gives t = 0.5 and p = 1 gives t = 1.
        if (progress <= FP_IMPULSE_TIME) {
            // 冲击阶段：使用指数缓出
            float t = progress / FP_IMPULSE_TIME;
            return EasingFunctions.easeOutExpo(t);
        } else {
            // 恢复阶段：使用二次方缓入缓出
            float t = (progress - FP_IMPULSE_TIME) / FP_SETTLE_TIME;
            return 1.0f - EasingFunctions.easeInOutQuad(t);
        }
    }
    
    @Override
    public void animateReload(PoseStack poseStack, float progress, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 第一人称换弹动画 - 标准步枪
            
            // 计算各轴的旋转和位移
            float angleX = 0.0F;  // 俯仰角（枪托上下）
            float angleY = 0.0F;  // 偏航角（左右转动）
            float angleZ = 0.0F;  // 翻滚角（枪身侧倾）
            float offsetX = 0.0F; // 横向位移
            float offsetY = 0.0F; // 上下位移
            
            // === 阶段1：拔出弹夹 (0% - 40%) ===
            if (progress < 0.4f) {
                // The three phases cover [0, 0.4), [0.4, 0.65) and [0.65, 1]. Each phase's lerp
                // starts from the values the previous phase ends on (15, -8, -0.05, then 18, -20,
                // -15, 0.06, 0.1).
                float t = progress / 0.4f;
                // 枪身侧倾，显示弹夹
                angleZ = EasingFunctions.lerp(0, 15, 
                    EasingFunctions.easeOutQuad(t)) * direction;
                // 枪管轻微上抬
                angleX = EasingFunctions.lerp(0, -8, EasingFunctions.easeOutSine(t));
                // 向下移动，准备拔弹夹
                offsetY = EasingFunctions.lerp(0, -0.05f, EasingFunctions.easeOutQuad(t));
            }
            // === 阶段2：取出弹夹 (40% - 65%) ===
            else if (progress < 0.65f) {
                float t = (progress - 0.4f) / 0.25f;
                // 保持侧倾
                angleZ = EasingFunctions.lerp(15, 18, 
                    EasingFunctions.easeInOutSine(t)) * direction;
                // 枪管继续上抬，方便取出弹夹
                angleX = EasingFunctions.lerp(-8, -20, EasingFunctions.easeInOutQuad(t));
                // 向内转动，显示弹夹槽
                angleY = EasingFunctions.lerp(0, -15, EasingFunctions.easeOutQuad(t)) * direction;
                // 横向移动，从弹夹槽取出
                offsetX = EasingFunctions.lerp(0, 0.06f, EasingFunctions.easeOutQuad(t)) * direction;
                offsetY = EasingFunctions.lerp(-0.05f, 0.1f, EasingFunctions.easeInOutQuad(t));
            }
            // === 阶段3：装入新弹夹 (65% - 100%) ===
            else {
                // At progress 1, t is 1 and every term lerps back toward 0.
                float t = (progress - 0.65f) / 0.35f;
                // 枪身摆正
                angleZ = EasingFunctions.lerp(18, 0, 
                    EasingFunctions.easeOutCubic(t)) * direction;
                // 枪管回正
                angleX = EasingFunctions.lerp(-20, 0, EasingFunctions.easeOutQuad(t));
                // 恢复原位
                angleY = EasingFunctions.lerp(-15, 0, EasingFunctions.easeOutQuad(t)) * direction;
                // 位置恢复
                offsetX = EasingFunctions.lerp(0.06f, 0, EasingFunctions.easeOutQuad(t)) * direction;
                offsetY = EasingFunctions.lerp(0.1f, 0, EasingFunctions.easeOutQuad(t));
            }
            
            // === 枪管上抬动作（模拟给枪管上膛）===
            float barrelLift = 0.0F;
            // This runs on its own timeline over the whole reload: it rises to 12 by progress 0.8,
            // then falls over the last 0.2. It is added to angleX on the same negative X axis.
            if (progress < 0.8f) {
                float t = progress / 0.8f;
                barrelLift = EasingFunctions.lerp(0, 12, EasingFunctions.easeOutQuad(t));
            } else {
                // 快速恢复到原位
                float t = (progress - 0.8f) / 0.2f;
                barrelLift = EasingFunctions.lerp(12, 0, EasingFunctions.easeInQuad(t));
            }
            
            // 应用变换到矩阵
            poseStack.translate(offsetX, offsetY, 0);
            // Offsets are applied first, then yaw, roll about negative Z and pitch about negative
            // X, so a positive angleZ rolls opposite to ZP.
            poseStack.mulPose(Axis.YP.rotationDegrees(angleY));
            poseStack.mulPose(Axis.ZN.rotationDegrees(angleZ));
            poseStack.mulPose(Axis.XN.rotationDegrees(angleX + barrelLift));  // 添加枪管上抬
            
        } else {
            // 第三人称换弹动画
            
            float fastProgress = Math.min(progress * 1.3f, 1.0f);
            // The 1.3 factor makes the swing finish by progress ≈ 0.77. At progress 0.5,
            // fastProgress is 0.65 and sin ≈ 0.89, giving about 17.8 degrees and a shift of about
            // -0.089, both times direction. After that, sin(π) leaves the pose near rest.
            float rotationAngle = (float) (Math.sin(Math.PI * fastProgress) * 20 * direction);
            poseStack.translate(Math.sin(Math.PI * fastProgress) * -0.1 * direction, 0, 0);
            poseStack.mulPose(Axis.ZN.rotationDegrees(rotationAngle));
        }
    }
    
    @Override
    public void animateHit(PoseStack poseStack, float progress, boolean leftHand) {
        // 第三人称不播放命中动画
        if (!isFirstPerson) {
            // The third-person view adds no hit transform.
            return;
        }
        
        int direction = leftHand ? -1 : 1;
        
        // 击中动画进度
        float smoothProgress;
        
        // 动画曲线：快速攻击，缓慢衰减
        if (progress < 0.3f) {
            // 前30%：快速增强
            float t = progress / 0.3f;
            // The hit curve rises over [0, 0.3) and decays over [0.3, 1]; the decay t is (p - 0.3)
            // / 0.7, so p = 0.65 gives t = 0.5.
            smoothProgress = EasingFunctions.easeOutCubic(t);
        } else {
            // 后70%：缓慢衰减
            float t = (progress - 0.3f) / 0.7f;
            smoothProgress = 1.0f - EasingFunctions.easeInQuad(t);
        }
        
        // 应用动画变换
        float rotationY = 120.0f * smoothProgress * direction;  // 转身角度
        float rotationZ = 30.0f * smoothProgress;         // 倾斜角度
        float offsetX = -0.2f * smoothProgress * direction;    // 横向偏移
        float offsetZ = -0.5f * smoothProgress;           // 前后偏移
        
        poseStack.translate(offsetX, 0.0F, offsetZ);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY));
        poseStack.mulPose(Axis.ZP.rotationDegrees(rotationZ));
    }
    
    @Override
    public void applyDefaultPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            // 第一人称默认姿态
            int direction = leftHand ? -1 : 1;
            // The scale comes before the translate, so the offset is scaled too: x = -0.1 × 1.2 =
            // -0.12 and z = -0.15 × 2 = -0.3, before direction.
            poseStack.scale(1.2F, 2.0F, 2.0F);
            poseStack.translate(-0.1 * direction, -0.1f, -0.15f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0F * direction));
        } else {
            // 第三人称默认姿态
            poseStack.scale(1.0F, 2.0F, 2.0F);
            // Here the rotation is applied before the translate, so the (0, -0.25, -0.3) offset
            // moves along the axes tilted by 135 degrees.
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyRunningPose(PoseStack poseStack, boolean leftHand) {
        if (isFirstPerson) {
            // 第一人称奔跑姿态
            int direction = leftHand ? -1 : 1;
            poseStack.scale(1.2F, 2.0F, 2.0F);
            poseStack.translate(0.0f, 0.05F, -0.2f);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0f));
            poseStack.mulPose(Axis.YP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(5.0F * direction));
            // This is the default pose with a different offset, plus a final -45 degrees about
            // negative X, which tilts 45 degrees about positive X.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45f));  // 向上倾斜，表示移动姿态
        } else {
            // 第三人称奔跑姿态
            poseStack.scale(1.0F, 2.0F, 2.0F);
            // The third-person running pose is the same as the default third-person pose.
            poseStack.mulPose(Axis.XP.rotationDegrees(135));
            poseStack.translate(0, -0.25f, -0.3f);
        }
    }

    @Override
    public void applyBlockPose(PoseStack poseStack, boolean leftHand) {
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 第一人称格挡姿态
            poseStack.scale(2.0F, 2.0F, 1.2F);
            poseStack.translate(-0.4 * direction, 0.0, 0.0);
            poseStack.mulPose(Axis.XN.rotationDegrees(15.0F));
            poseStack.mulPose(Axis.YP.rotationDegrees(65.0F * direction));
            poseStack.mulPose(Axis.ZP.rotationDegrees(35.0F * direction));
            // This and the next call both turn about negative X, and they net to -10 degrees about
            // that axis.
            poseStack.mulPose(Axis.XN.rotationDegrees(-45F));
            poseStack.mulPose(Axis.XN.rotationDegrees(35.0F));
        } else {
            // 第三人称格挡姿态
            poseStack.scale(2.0F, 2.0F, 1.0F);
            // The yaw is 90 degrees times direction, so the left hand mirrors it to -90.
            poseStack.mulPose(Axis.XP.rotationDegrees(5.0F * direction));
            poseStack.mulPose(Axis.YP.rotationDegrees(90.0F * direction));
            poseStack.mulPose(Axis.XP.rotationDegrees(25.0F));
            poseStack.translate(0.0, -0.35f, -0.3f);
        }
    }

    @Override
    public void applySupportedPose(PoseStack poseStack, boolean leftHand) {
        // 支撑姿态
        int direction = leftHand ? -1 : 1;
        
        if (isFirstPerson) {
            // 第一人称 - 支撑姿态
            poseStack.scale(1.4f, 2.0F, 2.0F);
            poseStack.translate(-0.2 * direction, -0.05F, -0.15f);
            
            // The first-person supported pose only scales, offsets and tips by -15 degrees about
            // positive X.
            poseStack.mulPose(Axis.XP.rotationDegrees(-15.0F));
        } else {
            // 第三人称 - 支撑姿态
            poseStack.scale(1.2F, 2.0F, 2.0F);
            // This translate comes before the 35-degree tip, so it is not rotated; its z is in
            // scaled units, -0.25 × 2 = -0.5.
            poseStack.translate(0, 0, -0.25);
            
            poseStack.mulPose(Axis.XP.rotationDegrees(35));
        }
    }
    
    /**
     * This overload passes all four arguments to the interface's default implementation and adds
     * nothing of its own.
     */
    @Override
    public void animateShoot(PoseStack poseStack, float progress, boolean leftHand, boolean tripod) {
        // 带脚架参数的重载，交给接口默认实现
        WeaponAnimator.super.animateShoot(poseStack, progress, leftHand, tripod);
    }
}
