// Stand-in for Brigadier's RootCommandNode (not the library): root of a command tree.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, null, s -> true, null);
    }
}
