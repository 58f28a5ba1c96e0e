// Stand-in for Brigadier's CommandContext: source, parsed arguments and command of one parsed input.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, ParsedArgument<S, ?>> arguments, Command<S> getCommand) {
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = argument.getResult();
        // Primitive classes such as int.class always fail this check; Brigadier maps them to their
        // wrapper classes first.
        if (clazz.isInstance(result)) return (V) result;
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
    }
}
