// Stand-in for Minecraft's server Main (not the game): a console for the integrated game, reading stdin.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.serialization.Codec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.CommonHooks;

public class Main {
    private static final String HELP = "Lines: /cmd | Name> /cmd | Name> inv | Name> anvil <name> | Name> press <key> | Name> use | tick <N> | stop";

    /**
     * Unlike the game's server main, which reads options and server properties and starts a
     * dedicated server, this builds a server with two operators at 100 levels each, runs console
     * lines until stop or end of input, then saves.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = new MinecraftServer(FMLPaths.GAMEDIR.get());
        for (String name : List.of("Steve", "Alex")) {
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
            ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
            player.giveExperienceLevels(100);
            server.getPlayerList().op(profile);
            server.getPlayerList().placeNewPlayer(player);
        }
        System.out.println("Operators: Steve, Alex. " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
        System.out.println("Saved and stopped.");
    }

    private static void run(MinecraftServer server, String line) {
        int sep = line.indexOf('>');
        ServerPlayer player = sep > 0 ? server.getPlayerList().getPlayerByName(line.substring(0, sep)) : null;
        String verb = line.substring(sep + 1).trim();
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
        } else if (line.matches("tick \\d+")) {
            for (int n = Integer.parseInt(line.substring(5)); n > 0; n--) server.tick();
        } else if (player == null) {
            if (!line.isEmpty()) System.out.println(sep > 0 ? "No player named " + line.substring(0, sep) : HELP);
        } else if (verb.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), verb);
        } else if (verb.equals("inv")) {
            printInventory(player);
        } else if (verb.startsWith("anvil ")) {
            System.out.println("[" + player.getGameProfile().getName() + "] anvil: " + CommonHooks.anvilRename(player, verb.substring(6).trim()));
        } else if (verb.matches("press (\\S|\\d+)")) {
            String key = verb.substring(6);
            Minecraft.getInstance().player = new LocalPlayer(player);
            KeyMapping.click(InputConstants.getKey(key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : Integer.parseInt(key), 0));
            Minecraft.getInstance().tick();
            server.tick();
        } else if (verb.equals("use")) {
            // A right-click with the main-hand item, as the game calls the item's use; then one tick passes.
            InteractionResult result = player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND).getResult();
            server.tick();
            System.out.println("[" + player.getGameProfile().getName() + "] use: " + result);
        } else {
            System.out.println(HELP);
        }
    }

    @SuppressWarnings("unchecked")
    private static void printInventory(ServerPlayer player) {
        System.out.println(player.getGameProfile().getName() + "'s inventory (" + player.experienceLevel + " levels):");
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            ItemStack plain = stack.getItem().getDefaultInstance();
            List<String> components = new ArrayList<>();
            stack.getComponents().forEach((type, value) -> {
                if (!Objects.equals(value, plain.get(type))) {
                    components.add(type + "=" + ((Codec<Object>) type.codec()).encodeStart(NbtOps.INSTANCE, value).getOrThrow());
                }
            });
            System.out.println("  " + slot + ": " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount() + (components.isEmpty() ? "" : " " + components));
        }
    }
}
