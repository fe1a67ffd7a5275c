// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
	RequiredArgumentBuilder(String s, ArgumentType<T> t) { super(new CommandNode<>(s, t)); }
	public static <S, T> RequiredArgumentBuilder<S, T> argument(String n, ArgumentType<T> t) { return new RequiredArgumentBuilder<>(n, t); }
	public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> p) { n.provider = p; return this; }
	/**
	 * Returns the same node on every call, unlike Brigadier, which builds a new node each time.
	 */
	public CommandNode<S> build() { return n; }
}
