// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.tree.*;
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	LiteralArgumentBuilder(String s) { super(new CommandNode<>(s, null)); }
	public static <S> LiteralArgumentBuilder<S> literal(String n) { return new LiteralArgumentBuilder<>(n); }
	/**
	 * Returns the same node on every call, unlike Brigadier, which builds a new node each time.
	 */
	public CommandNode<S> build() { return n; }
}
