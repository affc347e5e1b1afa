// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new HashMap<>();
    private final Predicate<S> requirement;

    public CommandNode(Predicate<S> requirement) {
        this.requirement = requirement;
    }

    public void addChild(String name, CommandNode<S> node) {
        // This replaces a same-named child; Brigadier merges into it instead.
        children.put(name, node);
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }
}
