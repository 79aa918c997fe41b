// Stand-in for Brigadier's CommandContext (not the library): source, input and arguments of a run.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

/**
 * The arguments map holds parsed values directly, where Brigadier keeps ParsedArgument entries
 * that also carry their input ranges.
 */
public record CommandContext<S>(S source, String input, Map<String, Object> arguments) {
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object result = arguments.get(name);
        if (result == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        if (!MethodType.methodType(clazz).wrap().returnType().isInstance(result)) throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
        return (V) result;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
}
