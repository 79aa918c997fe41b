package com.f708.anothergunmod;

import com.f708.anothergunmod.config.ModConfig;
import com.f708.anothergunmod.data.ModDataComponents;
import com.f708.anothergunmod.network.packets.C2S_PacketSendReloadAction;
import com.f708.anothergunmod.registry.commands.GunSelectorArgument;
import com.f708.anothergunmod.registry.entity.ModEntities;
import com.f708.anothergunmod.registry.item.ModItems;
import com.google.gson.JsonParseException;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. The loader constructs it once with the mod event bus; the client parts
 * subscribe themselves through their own @EventBusSubscriber class.
 */
@Mod(AnotherGunMod.MODID)
public class AnotherGunMod {
    public static final String MODID = "anothergunmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public AnotherGunMod(IEventBus modEventBus) {
        // The registers must reach the bus before the registry events fire.
        ModDataComponents.register(modEventBus);
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        GunSelectorArgument.ARGUMENT_TYPES.register(modEventBus);
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, AnotherGunMod::registerPayloads);

        try {
            ModConfig.load();
        } catch (JsonParseException e) {
            // A file that is not valid JSON leaves the defaults in force; /guns reload reports it.
            LOGGER.error("Config file is not valid JSON, using defaults", e);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The reload request only travels from the client to the server.
        event.registrar("1").playToServer(
                C2S_PacketSendReloadAction.TYPE,
                C2S_PacketSendReloadAction.STREAM_CODEC,
                C2S_PacketSendReloadAction::handleData
        );
    }
}
