// Stand-in for Brigadier's StringArgumentType (not the library): word, quotable or greedy string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The stub does not override getExamples, so it gives the interface's empty list; Brigadier's
 * StringArgumentType returns sample inputs for its string type.
 */
public record StringArgumentType(StringType type) implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(StringType.SINGLE_WORD); }
    public static StringArgumentType string() { return new StringArgumentType(StringType.QUOTABLE_PHRASE); }
    public static StringArgumentType greedyString() { return new StringArgumentType(StringType.GREEDY_PHRASE); }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        if (type == StringType.SINGLE_WORD) return reader.readUnquotedString();
        if (type == StringType.QUOTABLE_PHRASE) return reader.readString();
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return text;
    }

    public enum StringType {
        SINGLE_WORD, QUOTABLE_PHRASE, GREEDY_PHRASE
    }
}
