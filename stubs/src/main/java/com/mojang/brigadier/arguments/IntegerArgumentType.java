// Stand-in for Brigadier's IntegerArgumentType (not the library): a bounded int argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, int.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result >= minimum && result <= maximum) return result;
        reader.setCursor(start);
        BuiltInExceptions errors = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
        // Brigadier uses a two-argument exception type here; one joined argument yields the same
        // text.
        throw (result < minimum ? errors.integerTooLow() : errors.integerTooHigh()).createWithContext(reader, (result < minimum ? minimum : maximum) + ", found " + result);
    }
}
