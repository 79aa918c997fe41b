// Stand-in for Minecraft's ItemArgument (not the game): a registered item id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceLocationException;

public class ItemArgument implements ArgumentType<ItemInput> {
    public static final SimpleCommandExceptionType ERROR_INVALID_ID = new SimpleCommandExceptionType(Component.translatable("argument.id.invalid"));
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> Component.translatable("argument.item.id.invalid", id));

    /**
     * The build context is ignored here; the game's version reads items through it.
     */
    public static ItemArgument item(CommandBuildContext context) {
        return new ItemArgument();
    }

    public static <S> ItemInput getItem(CommandContext<S> context, String name) {
        return context.getArgument(name, ItemInput.class);
    }

    @Override
    public ItemInput parse(StringReader reader) throws CommandSyntaxException {
        // Only the item id is read; the game's parser also accepts a bracketed component list
        // after it, which here is left unread.
        int start = reader.getCursor();
        while (reader.canRead() && ResourceLocation.isAllowedInResourceLocation(reader.peek())) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        reader.setCursor(start);
        ResourceLocation id;
        try {
            id = ResourceLocation.parse(text);
        } catch (ResourceLocationException e) {
            throw ERROR_INVALID_ID.createWithContext(reader);
        }
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw ERROR_UNKNOWN_ITEM.createWithContext(reader, id.toString());
        reader.setCursor(start + text.length());
        return new ItemInput(BuiltInRegistries.ITEM.get(id));
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggestResource(BuiltInRegistries.ITEM.keySet(), builder);
    }
}
