// Stand-in for Minecraft's Mob (not the game): a living entity (no AI in the stand-in).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
    public void setTarget(LivingEntity target) {}
}
