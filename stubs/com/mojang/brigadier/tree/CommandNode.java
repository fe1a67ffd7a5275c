// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.tree;
import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
public class CommandNode<S> {
	public final String name; public final ArgumentType<?> type;
	public final List<CommandNode<S>> children = new ArrayList<>();
	public Command<S> command; public SuggestionProvider<S> provider;
	public CommandNode(String n, ArgumentType<?> t) { name = n; type = t; }
	/**
	 * Replaces a same-named child; Brigadier merges its command and children.
	 */
	public CommandNode<S> addChild(CommandNode<S> c) { children.removeIf(o -> o.name.equals(c.name)); children.add(c); return c; }
}
