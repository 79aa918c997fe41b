// Stand-in for NeoForge's EventHooks (not the game): canEntityGrief (mobGriefing for mobs).
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EventHooks {
    public static boolean canEntityGrief(Level level, @Nullable Entity entity) {
        return entity != null && !(entity instanceof Mob) || level.getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING);
    }
}
