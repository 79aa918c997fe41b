// Stand-in for Brigadier's ParseResults (not the library): the parsed nodes and the errors met.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

public record ParseResults<S>(S source, List<ParseResults.Node<S>> nodes, StringReader reader, Map<CommandNode<S>, CommandSyntaxException> exceptions) {
    public record Node<S>(CommandNode<S> node, int end, Object value) {
    }
}
