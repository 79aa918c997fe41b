// Stand-in for Minecraft's Projectile (not the game): an entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class Projectile extends Entity {
    private Entity owner;
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
    public void setOwner(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }
    /**
     * Empty in this stub, unlike Minecraft's Projectile, which lets the block that was hit react
     * to the projectile.
     */
    protected void onHitBlock(BlockHitResult result) {}
    protected void onHitEntity(EntityHitResult result) {}
}
