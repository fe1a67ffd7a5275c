// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.builder;
import com.mojang.brigadier.*;
import com.mojang.brigadier.tree.*;
@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	final CommandNode<S> n;
	ArgumentBuilder(CommandNode<S> n) { this.n = n; }
	/**
	 * Attaches the child to the node at once; Brigadier's build makes fresh nodes.
	 */
	public T then(ArgumentBuilder<S, ?> child) { n.addChild(child.build()); return (T) this; }
	public T executes(Command<S> c) { n.command = c; return (T) this; }
	public abstract CommandNode<S> build();
}
