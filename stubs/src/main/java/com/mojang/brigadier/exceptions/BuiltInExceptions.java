// Stand-in for Brigadier's BuiltInExceptions (not the library): the library's error texts.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    /**
     * Every accessor call builds a new exception type, whereas Brigadier returns one shared
     * instance per error.
     */
    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType dynamic(String before, String after) {
        return new DynamicCommandExceptionType(v -> new LiteralMessage(before + v + after));
    }

    public DynamicCommandExceptionType integerTooLow() { return dynamic("Integer must not be less than ", ""); }
    public DynamicCommandExceptionType integerTooHigh() { return dynamic("Integer must not be more than ", ""); }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return simple("Unclosed quoted string"); }
    public DynamicCommandExceptionType readerInvalidEscape() { return dynamic("Invalid escape sequence '", "' in quoted string"); }
    public DynamicCommandExceptionType readerInvalidBool() { return dynamic("Invalid bool, expected true or false but found '", "'"); }
    public DynamicCommandExceptionType readerInvalidInt() { return dynamic("Invalid integer '", "'"); }
    public SimpleCommandExceptionType readerExpectedInt() { return simple("Expected integer"); }
    public SimpleCommandExceptionType readerExpectedBool() { return simple("Expected bool"); }
    /**
     * Brigadier's own text for this error is just "Unknown command".
     */
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return simple("Unknown or incomplete command, see below for error"); }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return simple("Incorrect argument for command"); }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return simple("Expected whitespace to end one argument, but found trailing data"); }
    public DynamicCommandExceptionType dispatcherParseException() { return dynamic("Could not parse command: ", ""); }
}
