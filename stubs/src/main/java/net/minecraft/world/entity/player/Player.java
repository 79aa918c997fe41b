// Stand-in for Minecraft's Player (not the game): a living entity with inventory, cooldowns and levels.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// State is read through the getters, so that LocalPlayer can delegate them.
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    public AbstractContainerMenu containerMenu = new AbstractContainerMenu() {};
    public int experienceLevel;
    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public GameProfile getGameProfile() { return gameProfile; }
    public abstract boolean isCreative();
    public abstract boolean isSpectator();
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }
    @Override
    public void tick() {
        super.tick();
        getCooldowns().tick();
    }
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // This stub refuses every kind of damage in creative, unlike Minecraft's Player, which
        // still lets through damage that bypasses invulnerability, such as the void.
        return !isCreative() && super.hurt(source, amount);
    }
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // Unlike Minecraft's drop, this gives the item no throw motion, no pickup delay and no
        // thrower, and it ignores includeThrowerName.
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) { return getInventory().getItem(slotOf(slot)); }
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { getInventory().setItem(slotOf(slot), stack); }
    private int slotOf(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? getInventory().selected : slot == EquipmentSlot.OFFHAND ? Inventory.SLOT_OFFHAND : 34 + slot.ordinal();
    }
}
