// Stand-in for Brigadier's LiteralMessage (not the library): a plain-string Message.
package com.mojang.brigadier;

public record LiteralMessage(String string) implements Message {
    @Override
    public String getString() {
        return string;
    }
}
