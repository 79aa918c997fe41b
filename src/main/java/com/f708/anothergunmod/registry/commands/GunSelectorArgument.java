/*
 * Turns the selector word of a command into a GunSelector. parse consumes either one word or a
 * namespace and path joined by a colon, then maps the result to hand, all or a specific id.
 * listSuggestions offers the two keywords plus every gun item id that matches the typed prefix.
 * GUN_SELECTOR registers a context-free argument info for this class, and that info rebuilds the
 * type through gunSelector.
 */
package com.f708.anothergunmod.registry.commands;

import com.f708.anothergunmod.registry.item.custom.AbstractGunItem;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Brigadier argument that reads hand, all or a gun id (namespace included) and turns it into a
 * GunSelector.
 */
public class GunSelectorArgument implements ArgumentType<GunSelector> {
    /**
     * Brigadier uses these examples when it checks sibling command nodes for ambiguous input.
     */
    private static final Collection<String> EXAMPLES = Arrays.asList("hand", "all", "mymod:pistol");

    // The game sends each command's argument types to the client by their registered info.
    public static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPES = DeferredRegister.create(Registries.COMMAND_ARGUMENT_TYPE, "anothergunmod");
    public static final DeferredHolder<ArgumentTypeInfo<?, ?>, SingletonArgumentInfo<GunSelectorArgument>> GUN_SELECTOR =
            ARGUMENT_TYPES.register("gun_selector", () -> ArgumentTypeInfos.registerByClass(GunSelectorArgument.class, SingletonArgumentInfo.contextFree(GunSelectorArgument::gunSelector)));

    /**
     * The argument holds no state, so a fresh instance per use is equivalent and the context-free
     * info can recreate it with no data.
     */
    public static GunSelectorArgument gunSelector() {
        return new GunSelectorArgument();
    }

    public static GunSelector getGunSelector(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, GunSelector.class);
    }

    @Override
    public GunSelector parse(StringReader reader) throws CommandSyntaxException {
        // The start position is saved so that a failed parse can rewind, and the error then points
        // at the start of the selector rather than at its end.
        int start = reader.getCursor();
        String input = reader.readUnquotedString();
        // An unquoted word stops at ':', so the path of a namespaced id is read after it.
        if (reader.canRead() && reader.peek() == ':') {
            reader.skip();
            input += ":" + reader.readUnquotedString();
        }

        // Lowercasing only affects keyword matching: "HAND" or "All" select the keywords, but the
        // id branch parses the original text, so an id written with capitals fails
        // ResourceLocation.parse and is reported as invalid. A bare word such as "pistol" parses
        // as an id in the minecraft namespace.
        return switch (input.toLowerCase()) {
            case "hand" -> GunSelector.hand();
            case "all" -> GunSelector.all();
            default -> {
                try {
                    ResourceLocation id = ResourceLocation.parse(input);
                    yield GunSelector.specific(id);
                } catch (Exception e) {
                    reader.setCursor(start);
                    throw new SimpleCommandExceptionType(
                        Component.literal("Invalid selector: " + input)
                    ).createWithContext(reader);
                }
            }
        };
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(
        CommandContext<S> context, SuggestionsBuilder builder) {

        // 输入匹配时提供hand和all的建议
        String remaining = builder.getRemaining().toLowerCase();  // 获取当前输入

        // Keywords match as case-insensitive prefixes, so empty input suggests both "hand" and
        // "all".
        if ("hand".startsWith(remaining)) {
            builder.suggest("hand");
        }
        if ("all".startsWith(remaining)) {
            builder.suggest("all");
        }

        // 提供所有枪械ID的建议
        BuiltInRegistries.ITEM.holders()
            .filter(holder -> holder.value() instanceof AbstractGunItem)
            .forEach(holder -> {
                // Gun ids match only by a prefix of the full id including its namespace, unlike
                // GiveGunCommand, which also matches the path alone.
                String id = holder.key().location().toString();
                if (id.startsWith(remaining) || remaining.isEmpty()) {
                    builder.suggest(id);
                }
            });

        return builder.buildFuture();
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
