// Stand-in for NeoForge's PacketDistributor (not the game): client to integrated server.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload) {
        // Unlike NeoForge, which sends the payload over the connection, this stub encodes and
        // decodes it, then calls the server handler at once on the calling thread, acting as the
        // integrated server's player.
        PayloadRegistrar.ServerboundPayload registration = PayloadRegistrar.SERVERBOUND.get(payload.type().id());
        if (registration == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the server!");
        ServerPlayer player = Minecraft.getInstance().player.getServerPlayer();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(player.server.registryAccess());
        registration.codec().encode(buf, payload);
        registration.handler().handle((CustomPacketPayload) registration.codec().decode(buf), new IPayloadContext() {
            @Override public PacketFlow flow() { return PacketFlow.SERVERBOUND; }
            @Override public Player player() { return player; }
            @Override public Connection connection() { return new Connection(player.getGameProfile().getName()); }
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) { return CompletableFuture.runAsync(task, player.server::execute); }
        });
    }
}
