// Stand-in for Minecraft's Entity (not the game): position, motion with block collision, fire, and save/load.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int lastId;
    private static final DamageSource ON_FIRE = new DamageSource(Holder.direct(new DamageType("onFire", 0.0F)), null, null);
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Vec3 position;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public boolean noPhysics, horizontalCollision, verticalCollision;
    public int invulnerableTime;
    private int remainingFireTicks;
    private boolean removed, sprinting;
    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
        defineSynchedData(new SynchedEntityData.Builder(this));
    }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component message) {}
    public ItemStack getWeaponItem() { return null; }
    public boolean isPickable() { return false; }
    public boolean displayFireAnimation() { return isOnFire(); }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public BlockPos getOnPos() { return BlockPos.containing(getX(), getY() - 1.0E-5, getZ()); }
    public BlockState getBlockStateOn() { return level.getBlockState(getOnPos()); }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public Vec3 getEyePosition() { return position.add(0, getBbHeight() * 0.85F, 0); }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double w = type.getWidth() / 2.0;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    // Yaw 0 looks south (+z), yaw 90 west; positive pitch looks down.
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot), c = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * c, -Math.sin(pitch), Math.cos(yaw) * c);
    }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void move(MoverType moverType, Vec3 v) {
        // Every motion-blocking block counts as a full cube here, and there is no step-up, ground
        // or fall handling. The game collides against block shapes and moves along Z before X when
        // |z| is larger.
        List<AABB> solids = new ArrayList<>();
        AABB reach = bb.expandTowards(v);
        for (int x = (int) Math.floor(reach.minX); x < reach.maxX; x++)
            for (int y = (int) Math.floor(reach.minY); y < reach.maxY; y++)
                for (int z = (int) Math.floor(reach.minZ); z < reach.maxZ; z++)
                    if (level.getBlockState(new BlockPos(x, y, z)).blocksMotion()) solids.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
        double dy = collide(bb, solids, Direction.Axis.Y, v.y);
        double dx = collide(bb.move(0, dy, 0), solids, Direction.Axis.X, v.x);
        double dz = collide(bb.move(dx, dy, 0), solids, Direction.Axis.Z, v.z);
        horizontalCollision = dx != v.x || dz != v.z;
        verticalCollision = dy != v.y;
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        Vec3 m = deltaMovement;
        setDeltaMovement(dx != v.x ? 0 : m.x, dy != v.y ? 0 : m.y, dz != v.z ? 0 : m.z);
    }
    private static double collide(AABB box, List<AABB> solids, Direction.Axis axis, double d) {
        for (AABB s : solids) {
            if (Math.abs(d) < 1.0E-7) return 0;
            boolean overlaps = true;
            for (Direction.Axis o : Direction.Axis.values())
                if (o != axis) overlaps &= box.max(o) > s.min(o) + 1.0E-7 && box.min(o) < s.max(o) - 1.0E-7;
            if (!overlaps) continue;
            if (d > 0 && box.max(axis) <= s.min(axis) + 1.0E-7) d = Math.min(d, s.min(axis) - box.max(axis));
            else if (d < 0 && box.min(axis) >= s.max(axis) - 1.0E-7) d = Math.max(d, s.max(axis) - box.min(axis));
        }
        return d;
    }
    public void tick() {
        // Fire is the only per-tick work here. The game's base tick also handles lava, portals and
        // fire immunity, and rain puts fire out.
        if (remainingFireTicks <= 0) return;
        if (isInWaterOrBubble()) remainingFireTicks = 0;
        else if (remainingFireTicks-- % 20 == 0) hurt(ON_FIRE, 1.0F);
    }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isInWaterOrBubble() { return level.getFluidState(blockPosition()).is(FluidTags.WATER); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    /**
     * Both setters ignore their argument here. The game keeps these flags in synched entity data.
     */
    public void setNoGravity(boolean noGravity) {}
    public void setInvisible(boolean invisible) {}
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", list(getX(), getY(), getZ()));
        tag.put("Motion", list(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        // Rotation is written as doubles and the UUID as two longs. The game writes rotation as
        // floats and the UUID as an int array under "UUID".
        tag.put("Rotation", list(yRot, xRot));
        tag.putInt("Fire", remainingFireTicks);
        tag.putLong("UUIDMost", uuid.getMostSignificantBits());
        tag.putLong("UUIDLeast", uuid.getLeastSignificantBits());
        addAdditionalSaveData(tag);
        return tag;
    }
    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_DOUBLE);
        setDeltaMovement(number(motion, 0), number(motion, 1), number(motion, 2));
        moveTo(number(pos, 0), number(pos, 1), number(pos, 2), (float) number(rot, 0), (float) number(rot, 1));
        remainingFireTicks = tag.getInt("Fire");
        if (tag.contains("UUIDMost")) uuid = new UUID(tag.getLong("UUIDMost"), tag.getLong("UUIDLeast"));
        readAdditionalSaveData(tag);
    }
    private static ListTag list(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }
    private static double number(ListTag list, int i) {
        return i < list.size() ? ((DoubleTag) list.get(i)).getAsDouble() : 0;
    }
}
