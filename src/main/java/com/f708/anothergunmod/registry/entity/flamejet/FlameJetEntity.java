/*
 * Short-lived invisible projectile that makes up a flamethrower stream. spawnBurst picks a start
 * point and a jittered direction, then spawnSingle creates and adds the entity. Each tick it is
 * discarded in water, after its lifetime or on a suffocating block. Otherwise it moves along
 * baseDir with a decaying speed that is damped by collisions, may set nearby blocks on fire, grows
 * its cube hitbox, and damages living entities inside that box. Saved data keeps only age, damage
 * and direction.
 */
package com.f708.anothergunmod.registry.entity.flamejet;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.core.ModDamageTypes;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.particle.flame.FlameJetParams;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

import org.jetbrains.annotations.Nullable;

public class FlameJetEntity extends Projectile {
    /**
     * Ticks lived; drives the speed curve, the ignite and hitbox radii, the ray count and the
     * damage cadence.
     */
    private int age = 0;
    /**
     * Unit travel direction; a zero vector makes tick skip movement entirely.
     */
    private Vec3 baseDir = Vec3.ZERO;
    private float damagePerTick = FlameJetParams.DAMAGE_PER_TICK;
    /**
     * Origin for line-of-sight checks; not saved, so tick falls back to the current position when
     * it is null.
     */
    private Vec3 shootPos = null;
    /**
     * Null when the two-argument constructor is used or after loading from saved data.
     */
    private ItemStack firedWeapon;

    private static final int IGNITE_START_TICK = 10;
    private static final float IGNITE_CHANCE   = 0.30f;
    private static final int   MIN_IGNITE_RAYS = 2;
    private static final int   MAX_IGNITE_RAYS = 6;
    private static final float START_RADIUS = 0.2f;
    private static final float END_RADIUS = 1.5f;

    /**
     * Collision damping factor. It drops to 35% on each colliding tick with a floor of 0.15, and
     * recovers 20% of the gap to 1 on each free tick.
     */
    private float speedMul = 1.0f;

    public FlameJetEntity(EntityType<? extends FlameJetEntity> type, Level level, ItemStack weapon) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(true);
        this.setInvisible(true);
        this.firedWeapon = weapon;
    }

    public FlameJetEntity(EntityType<? extends FlameJetEntity> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        this.setNoGravity(true);
        this.setInvisible(true);
    }

    public static FlameJetEntity spawnSingle(ServerLevel level, LivingEntity owner, Vec3 start, Vec3 dir, ItemStack stack) {
        FlameJetEntity e = new FlameJetEntity(ModEntities.FLAME_JET.get(), level);
        e.setOwner(owner);
        e.setPos(start.x, start.y, start.z);
        e.baseDir = dir.normalize();
        // The stack is copied so later changes to the shooter's item do not alter the damage
        // source.
        e.firedWeapon = stack.copy();
        e.setDeltaMovement(e.baseDir.scale(FlameJetParams.INITIAL_SPEED));
        e.shootPos = start;
        level.addFreshEntity(e);
        return e;
    }

    public static void spawnBurst(ServerLevel level, LivingEntity shooter, Vec3 spread, float baseDmg, ItemStack weapon) {
        if (level == null || shooter == null) return;
        Vec3 look = shooter.getLookAngle().normalize();
        // The jet starts at mid body height, half the shooter's width back along the look
        // direction, so it stays inside the shooter's own box and never in a wall behind it.
        var bodyCenter = shooter.position().add(0, shooter.getBbHeight() * 0.5, 0);
        var start = bodyCenter.add(look.scale(-shooter.getBbWidth() * 0.5));

        // Gaussian noise scaled per axis by spread is added to the unit look vector and
        // renormalised; a spread of zero gives exactly the look direction.
        Vec3 dir = look.add(
                level.random.nextGaussian() * spread.x,
                level.random.nextGaussian() * spread.y,
                level.random.nextGaussian() * spread.z
        ).normalize();

        // Replaces the default damage on the entity just added to the level.
        spawnSingle(level, shooter, start, dir, weapon).damagePerTick = baseDmg;
    }

    @Nullable
    public ItemStack getWeaponItem() {
        return this.firedWeapon;
    }

    private float getCurrentIgniteRadius() {
        // At age 0 the radius is 0.2; at half the lifetime it is 0.85; from the full lifetime on
        // it is 1.5.
        float t = (float)age / FlameJetParams.PROJECTILE_LIFETIME;
        t = Mth.clamp(t, 0f, 1f);
        return Mth.lerp(t, START_RADIUS, END_RADIUS);
    }

    private void tryIgniteSurroundings() {
        if (this.level().isClientSide) return;
        if (age < IGNITE_START_TICK) return;

        Entity owner = getOwner();
        // Mob owners obey the mob-griefing rule; player owners and ownerless jets skip this check.
        if (owner instanceof Mob) {
            if (!EventHooks.canEntityGrief(this.level(), owner)) {
                return;
            }
        }

        float radius = getCurrentIgniteRadius();
        float t = (float)age / FlameJetParams.PROJECTILE_LIFETIME;
        // Because ignition starts at tick 10, t is never below 10/lifetime; at t = 0.5 this casts
        // round(4.0) = 4 rays.
        int rays = Math.round(Mth.lerp(t, MIN_IGNITE_RAYS, MAX_IGNITE_RAYS));

        Vec3 currentPos = this.position();

        // 向四面八方发射射线，检测周围的方块
        for (int i = 0; i < rays; i++) {
            // 生成随机方向（球体均匀分布）
            double theta = this.random.nextDouble() * 2.0 * Math.PI;
            // Taking acos of a uniform value in [-1, 1] spreads directions evenly over the sphere,
            // with y as the polar axis.
            double phi = Math.acos(2.0 * this.random.nextDouble() - 1.0);
            Vec3 direction = new Vec3(
                Math.sin(phi) * Math.cos(theta),
                Math.cos(phi),
                Math.sin(phi) * Math.sin(theta)
            );

            // 从当前位置向该方向发射短射线
            Vec3 targetPos = currentPos.add(direction.scale(radius + 0.5));
            // Rays reach radius + 0.5, but hits farther than radius + 0.1 are dropped below. Only
            // blocks inside the current radius can be lit.
            ClipContext context = new ClipContext(
                currentPos, targetPos,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this
            );

            BlockHitResult hit = this.level().clip(context);

            if (hit.getType() == HitResult.Type.BLOCK) {
                // 检查距离是否在范围内
                double hitDistance = hit.getLocation().distanceTo(currentPos);
                if (hitDistance > radius + 0.1) continue; // 超出当前半径范围

                // 随机概率点燃，避免每帧都狂点
                if (this.random.nextFloat() < IGNITE_CHANCE) {
                    tryPlaceFireAt(hit);
                }
            }
        }
    }

    private void tryPlaceFireAt(BlockHitResult hit) {
        // Fire goes in the cell touching the hit face, not into the solid block itself.
        BlockPos firePos = hit.getBlockPos().relative(hit.getDirection());

        // 只有位置是空气才放下火焰
        if (!this.level().isEmptyBlock(firePos)) return;

        // 用 getState + canSurvive，确保火焰能在该位置存在
        BlockState fireState = BaseFireBlock.getState(this.level(), firePos);
        if (!fireState.canSurvive(this.level(), firePos)) return;

        this.level().setBlockAndUpdate(firePos, fireState);
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        // A direct block hit gets an extra 50% ignition chance, with the same tick-10 gate and
        // server-only rule as the ray scan.
        if (age >= IGNITE_START_TICK && !this.level().isClientSide) {
            // 撞到方块时额外尝试点火
            if (this.random.nextFloat() < 0.5f) {
                tryPlaceFireAt(result);
            }
        }
    }

    /**
     * Empty on purpose: damage comes from the hitbox sweep in handleEntityDamage, not from
     * projectile hits.
     */
    @Override
    protected void onHitEntity(EntityHitResult hit) {
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        if (shootPos == null) shootPos = this.position();
        if (this.isInWaterOrBubble() || this.level().getFluidState(blockPosition()).is(FluidTags.WATER)) {
            discard();
            return;
        }

        // Post-increment compares the old age, so with lifetime L the jet runs L full ticks and is
        // discarded on the next one.
        if (age++ >= FlameJetParams.PROJECTILE_LIFETIME) {
            discard();
            return;
        }

        // The jet also dies when the block it rests on suffocates.
        if (getBlockStateOn().isSuffocating(this.level(), getOnPos())) {
            discard();
            return;
        }

        // ===== 速度曲线 + 碰撞缓冲 =====
        float t = (float) age / FlameJetParams.PROJECTILE_LIFETIME;
        float baseSpeed = FlameJetParams.INITIAL_SPEED * FlameJetParams.speedFactor(t);
        float speed = baseSpeed * speedMul; // speedMul 随碰撞而变化

        if (baseDir.lengthSqr() > 1.0e-6) {
            Vec3 motion = baseDir.scale(speed);
            // 尝试移动
            this.move(MoverType.SELF, motion);
            // 碰撞后更新缓冲系数（有碰撞时快速降低，无碰撞时缓慢恢复）
            if (this.horizontalCollision || this.verticalCollision) {
                // Three straight colliding ticks take speedMul from 1.0 to 0.35, and then to the
                // 0.15 floor.
                this.speedMul = Math.max(0.15f, this.speedMul * 0.35f);
            } else {
                // Free ticks then recover it, for example 0.15 to 0.32 to 0.456.
                this.speedMul += (1.0f - this.speedMul) * 0.2f;
            }
        }

        // 点火逻辑
        if (!this.level().isClientSide && ModConfig.getIgniteBlock()) {
            tryIgniteSurroundings();
        }

        // ===== 碰撞半径：随时间增大 =====
        float rStart = 0.5f;
        // rEnd is at least 0.5, so the hitbox never shrinks below its starting half-size.
        float rEnd   = Math.max(FlameJetParams.END_HITBOX_RADIUS, rStart);
        float r      = Mth.lerp(t, rStart, rEnd);
        // The box is rebuilt around the current position every tick, replacing the entity's
        // default dimensions.
        this.setBoundingBox(new AABB(
                this.getX() - r, this.getY() - r, this.getZ() - r,
                this.getX() + r, this.getY() + r, this.getZ() + r
        ));

        if (!this.level().isClientSide) handleEntityDamage();
    }

    private void handleEntityDamage() {
        // The owner, when living, is excluded from damage below.
        LivingEntity owner = (getOwner() instanceof LivingEntity le) ? le : null;
        AABB box = this.getBoundingBox();

        for (LivingEntity le : this.level().getEntitiesOfClass(LivingEntity.class, box, e -> e.isAlive() && e != owner)) {
            // Line of sight is traced from shootPos rather than the jet's position. A target
            // walled off from the muzzle is spared even when the box overlaps it.
            if (!hasLineOfSightTo(le)) continue;

            int interval = 10; // 默认间隔
            if (owner != null) {
                // 距离计算
                double d = owner.distanceTo(le);
                // 距离不超过 1 时间隔为 5，距离 1 到 2 之间线性增加，距离 2 及以上为 10
                double a = Mth.clamp((d - 1.0) / 1.0, 0.0, 1.0); // 0-1之间的值
                // For example, at distance 1.5, a = 0.5, lerp gives 7.5 and round gives 8.
                interval = Math.round(Mth.lerp((float)a, 5, 10));
            }

            // Adding the entity id staggers hits, so targets inside the same box take damage on
            // different ticks.
            if (((age + le.getId()) % interval) != 0) continue;

            // 格挡逻辑
            if (le instanceof Player player && player.isBlocking()) {
                // A blocking player takes no damage; the item in use loses 5 durability instead.
                InteractionHand hand = player.getUsedItemHand();
                EquipmentSlot slot = (hand == InteractionHand.MAIN_HAND) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
                player.getUseItem().hurtAndBreak(5, player, slot);
                continue;
            }

            Vec3 prevVel = le.getDeltaMovement();
            // Clearing invulnerability lets hits land at intervals shorter than the usual hurt
            // cooldown.
            le.invulnerableTime = 0;
            boolean damaged = le.hurt(ModDamageTypes.flamethrower(this.level(), this, (owner != null ? owner : this), getWeaponItem()), damagePerTick);
            if (damaged) {
                // Horizontal velocity is restored, cancelling knockback, while the vertical part
                // from the hit is kept.
                le.setDeltaMovement(prevVel.x, le.getDeltaMovement().y, prevVel.z);
                // Burning lasts at least 20 ticks and a longer burn is never shortened.
                le.setRemainingFireTicks(Math.max(le.getRemainingFireTicks(), 20));
                // Creative-mode player owners fall through to the mob branch below, still becoming
                // the last attacker and target.
                if (owner instanceof Player player && !player.isCreative()) {
                    le.setLastHurtByPlayer(player);
                    if (le instanceof Mob mob) {
                        mob.setTarget(player);
                    }
                } else if (owner != null) {
                    le.setLastHurtByMob(owner);
                    if (le instanceof Mob mob) {
                        mob.setTarget(owner);
                    }
                }
            }
        }
    }

    private boolean hasLineOfSightTo(LivingEntity target) {
        Vec3 start = shootPos;
        Vec3 centerEnd = target.getBoundingBox().getCenter();
        Vec3 eyeEnd = target.getEyePosition();

        BlockHitResult hitCenter = this.level().clip(new ClipContext(start, centerEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        BlockHitResult hitEye = this.level().clip(new ClipContext(start, eyeEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

        // The target counts as visible when either the centre or the eye ray reaches it
        // unobstructed.
        return hitCenter.getType() == HitResult.Type.MISS || hitEye.getType() == HitResult.Type.MISS;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // shootPos and the weapon are not stored, so after loading, line of sight is measured from
        // the load position.
        age = tag.getInt("Age");
        damagePerTick = tag.contains("Dmg") ? tag.getFloat("Dmg") : FlameJetParams.DAMAGE_PER_TICK;
        double dx = tag.getDouble("DirX");
        double dy = tag.getDouble("DirY");
        double dz = tag.getDouble("DirZ");
        baseDir = new Vec3(dx, dy, dz);
        // A near-zero stored direction becomes exact zero, leaving the jet stationary until it
        // expires.
        if (baseDir.lengthSqr() <= 1.0e-6) baseDir = Vec3.ZERO;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", age);
        tag.putFloat("Dmg", damagePerTick);
        tag.putDouble("DirX", baseDir.x);
        tag.putDouble("DirY", baseDir.y);
        tag.putDouble("DirZ", baseDir.z);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    @Override
    public boolean displayFireAnimation() {
        // Although the jet sets things on fire, it never shows the burning overlay itself.
        return false;
    }
}
