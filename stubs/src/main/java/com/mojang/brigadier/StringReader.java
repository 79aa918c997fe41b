// Stand-in for Brigadier's StringReader (not the library): cursor over command input.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader implements ImmutableStringReader {
    private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final String string;
    private int cursor;

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public StringReader(String string) {
        this.string = string;
    }

    @Override public String getString() { return string; }
    @Override public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    private String readWhile(String allowed) {
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches(allowed)) skip();
        return string.substring(start, cursor);
    }

    public String readUnquotedString() {
        return readWhile("[0-9A-Za-z_.+-]");
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"' && peek() != '\'') return readUnquotedString();
        char quote = read();
        StringBuilder result = new StringBuilder();
        for (boolean escaped = false; canRead(); ) {
            char c = read();
            if (escaped && c != quote && c != '\\') {
                cursor--;
                throw ERRORS.readerInvalidEscape().createWithContext(this, String.valueOf(c));
            }
            if (!escaped && c == quote) return result.toString();
            escaped = !escaped && c == '\\';
            if (!escaped) result.append(c);
        }
        throw ERRORS.readerExpectedEndOfQuote().createWithContext(this);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String number = readWhile("[0-9.-]");
        if (number.isEmpty()) throw ERRORS.readerExpectedInt().createWithContext(this);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw ERRORS.readerInvalidInt().createWithContext(this, number);
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String value = readString();
        if (value.isEmpty()) throw ERRORS.readerExpectedBool().createWithContext(this);
        if (!value.equals("true") && !value.equals("false")) {
            cursor = start;
            throw ERRORS.readerInvalidBool().createWithContext(this, value);
        }
        return value.equals("true");
    }
}
