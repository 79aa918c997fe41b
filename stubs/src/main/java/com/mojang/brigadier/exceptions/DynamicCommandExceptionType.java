// Stand-in for Brigadier's DynamicCommandExceptionType (not the library): error with one argument.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

import java.util.function.Function;

public record DynamicCommandExceptionType(Function<Object, Message> function) {
    public CommandSyntaxException create(Object arg) {
        // Unlike Brigadier, the exception is not told which type made it.
        return new CommandSyntaxException(function.apply(arg), null, -1);
    }

    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object arg) {
        return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor());
    }
}
