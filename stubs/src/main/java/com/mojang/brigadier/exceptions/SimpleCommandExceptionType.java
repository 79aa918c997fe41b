// Stand-in for Brigadier's SimpleCommandExceptionType (not the library): a fixed error.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

public record SimpleCommandExceptionType(Message message) {
    public CommandSyntaxException create() {
        // Unlike Brigadier, the exception does not record this type.
        return new CommandSyntaxException(message, null, -1);
    }

    public CommandSyntaxException createWithContext(ImmutableStringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
}
