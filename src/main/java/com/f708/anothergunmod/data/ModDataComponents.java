/*
 * Declares the per-stack data component types that gun items use, all under the anothergunmod
 * namespace through one DeferredRegister. Each entry calls persistent with a codec, so its value
 * is saved with the ItemStack; the field name differs from the registry path in some cases, such
 * as INFINITEAMMO stored as infinite_ammo. The holders resolve only after register(IEventBus) has
 * attached the register to the mod event bus.
 */
package com.f708.anothergunmod.data;

import com.f708.anothergunmod.core.AmmoContainerRecord;
import com.f708.anothergunmod.core.enums.BulletType;
import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponentType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    /**
     * Static fields initialize in declaration order, so every entry below is added to this
     * register when the class first loads, before register(IEventBus) attaches it.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENT_TYPES = DeferredRegister.createDataComponents("anothergunmod");

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> DAMAGE =
            register("damage", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RECOIL =
            register("recoil", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> RELOAD_TIME =
            register("reload_time", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FIRE_RATE =
            register("fire_rate", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> BULLETS_PER_SHOT =
            register("bullets_per_shot", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> MAX_AMMO =
            register("max_ammo", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> INFINITEAMMO =
            register("infinite_ammo", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> LOCKED =
            register("locked", builder -> builder.persistent(Codec.BOOL));

    /**
     * Encoded with the codec that AmmoContainerRecord exposes, so the stored shape follows that
     * record.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<AmmoContainerRecord>> AMMO_CONTAINER =
            register("ammo_container", builder -> builder.persistent(AmmoContainerRecord.RECORD_CODEC));

    /**
     * Stored as a list of enum constant names; decoding maps each string through
     * BulletType.valueOf, which throws IllegalArgumentException for a name that matches no
     * constant.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<BulletType>>> BULLET_TYPE =
            register("bullet_type", builder -> builder.persistent(
                    Codec.STRING.xmap(BulletType::valueOf, Enum::name).listOf()
            ));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> MAGAZINEATTACHED =
            register("magazine_attached", builder -> builder.persistent(Codec.BOOL));

    /**
     * The registry path is bigmagazine_attached, written without an underscore between big and
     * magazine.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> BIGMAGAZINEATTACHED =
            register("bigmagazine_attached", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> RELOADING =
            register("reloading", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> BLOCKED_ATTACK =
            register("blocked_attack", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> IS_SUPPORTED =
            register("is_supported", builder -> builder.persistent(Codec.BOOL));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> EMPTY_AMMO =
            register("empty_ammo", builder -> builder.persistent(Codec.INT));

    /**
     * ServerEventHandler reads this with a default of 0 to pick the colour and cost of a renamed
     * gun.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> KILL_COUNTER =
            register("kill_counter", builder -> builder.persistent(Codec.INT));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> OWNER =
            register("owner", builder -> builder.persistent(Codec.STRING));

    /**
     * Stored as a plain string; ServerEventHandler treats a missing value as CIRCLE.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MAMI_FORMATION =
            register("mami_formation", builder -> builder.persistent(Codec.STRING));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MAMI_LIMIT =
            register("mami_limit", builder -> builder.persistent(Codec.STRING));

    /**
     * The supplier delays building the component type until the register fires; each caller's
     * operator adds its codec to a fresh builder before build.
     */
    private static <T> DeferredHolder<DataComponentType<?>, DataComponentType<T>> register(String name, UnaryOperator<DataComponentType.Builder<T>> builderOperator) {
        return DATA_COMPONENT_TYPES.register(name, () -> builderOperator.apply(DataComponentType.builder()).build());
    }

    /**
     * Must receive the mod event bus during mod construction so the types exist before any holder
     * above is read.
     */
    public static void register(IEventBus eventBus) {
        DATA_COMPONENT_TYPES.register(eventBus);
    }
}
