// Stand-in for NeoForge's PayloadRegistrar (not the game): payload codecs and server handlers.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * Every registrar writes to this one static map, keyed by payload id.
     */
    public static final Map<ResourceLocation, ServerboundPayload<?>> SERVERBOUND = new HashMap<>();

    /**
     * Only serverbound play payloads can be registered here, unlike NeoForge's registrar, which
     * also has clientbound and bidirectional variants.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        SERVERBOUND.put(type.id(), new ServerboundPayload<>(reader, handler));
        return this;
    }

    public record ServerboundPayload<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }
}
