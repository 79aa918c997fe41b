// Stand-in for Minecraft's DamageSource (not the game): a damage type with its direct and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;
    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }
    public Entity getEntity() { return causingEntity; }
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        String key = "death.attack." + type.value().msgId();
        // Unlike the game, this has no ".player" key from kill credit and no ".item" key for a
        // named weapon.
        Entity by = causingEntity != null ? causingEntity : directEntity;
        return by == null ? Component.translatable(key, killed.getDisplayName()) : Component.translatable(key, killed.getDisplayName(), by.getDisplayName());
    }
}
