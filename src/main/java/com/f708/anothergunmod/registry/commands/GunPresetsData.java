package com.f708.anothergunmod.registry.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Stores gun stacks by preset name in the level's saved data under DATA_NAME, so they persist
 * across restarts for that level.
 */
public class GunPresetsData extends SavedData {
    private static final String DATA_NAME = "anothergunmod_presets";
    private final Map<String, ItemStack> presets = new HashMap<>();

    public GunPresetsData() {
        super();
    }

    public GunPresetsData(CompoundTag tag, HolderLookup.Provider provider) {
        this();
        this.load(tag, provider);
    }

    /**
     * Returns the level's existing instance, or builds one by loading saved NBT or starting empty.
     * Each ServerLevel has its own storage.
     */
    public static GunPresetsData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
            new Factory<>(
                GunPresetsData::new,              // 新建实例
                GunPresetsData::new,              // 从NBT加载实例
                null                              // 数据修复器（可选）
            ),
            DATA_NAME
        );
    }

    /**
     * 保存预设
     * @param name 预设名称
     * @param gun 枪械物品栈
     */
    public void savePreset(String name, ItemStack gun) {
        // Stores a copy, so later changes to the caller's stack do not alter the preset. setDirty
        // makes sure it gets written.
        presets.put(name, gun.copy());
        setDirty();
    }

    /**
     * 读取预设
     * @param name 预设名称
     * @return 枪械物品栈，如果不存在则返回空栈
     */
    public ItemStack loadPreset(String name) {
        ItemStack preset = presets.get(name);
        // Hands out a copy so callers can modify it freely. A missing name gives ItemStack.EMPTY,
        // never null.
        return preset != null ? preset.copy() : ItemStack.EMPTY;
    }

    /**
     * 检查预设是否存在
     */
    public boolean hasPreset(String name) {
        return presets.containsKey(name);
    }

    /**
     * 删除预设
     */
    public void deletePreset(String name) {
        presets.remove(name);
        setDirty();
    }

    /**
     * 列出所有预设名称
     */
    public Set<String> getPresetNames() {
        // This is the map's live key view, so it reflects later saves and deletes.
        return presets.keySet();
    }
    /**
     * 从NBT加载数据
     */
    public void load(CompoundTag tag, HolderLookup.Provider provider) {
        this.presets.clear();
        // Only compound entries are read. A missing or differently typed "Presets" entry
        // reads as an empty list, which leaves no presets. If a name appears twice, the later
        // entry wins.
        ListTag list = tag.getList("Presets", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag presetTag = list.getCompound(i);
            String name = presetTag.getString("Name");
            // parseOptional yields an empty stack for unreadable item data instead of throwing.
            ItemStack gun = ItemStack.parseOptional(provider,presetTag.getCompound("Gun"));
            presets.put(name, gun);
        }
    }

    /**
     * 保存数据到NBT
     * @param tag 要保存到的NBT标签
     * @param provider 注册表访问器
     * @return 保存后的NBT标签
     */
    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        ListTag list = new ListTag();
        // Entries follow HashMap order, so the saved list order is not stable between saves.
        for (Map.Entry<String, ItemStack> entry : presets.entrySet()) {
            // An entry whose item NBT was unreadable loaded as an empty stack, which cannot be
            // encoded; it is dropped rather than failing the save of every other preset.
            if (entry.getValue().isEmpty()) continue;
            CompoundTag presetTag = new CompoundTag();
            presetTag.putString("Name", entry.getKey());
            presetTag.put("Gun", entry.getValue().save(provider));
            list.add(presetTag);
        }
        tag.put("Presets", list);
        return tag;
    }
}
