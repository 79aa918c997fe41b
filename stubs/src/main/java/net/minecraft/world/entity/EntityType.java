// Stand-in for Minecraft's EntityType (not the game): a kind of entity, its size and its factory.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    private final EntityFactory<T> factory;
    private final float width, height;
    private EntityType(Builder<T> builder) {
        factory = builder.factory;
        width = builder.width;
        height = builder.height;
    }
    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), builder.build(id));
    }
    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public Component getDescription() {
        return Component.translatable("entity." + BuiltInRegistries.ENTITY_TYPE.getKey(this).toString().replace(':', '.'));
    }
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width, height;
        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }
        /**
         * The category is dropped here. The game's type keeps it, for example for spawn limits.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }
        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }
        /**
         * Both settings are ignored here. The game stores them for tracking entities over the
         * network.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(String name) { return new EntityType<>(this); }
    }
}
