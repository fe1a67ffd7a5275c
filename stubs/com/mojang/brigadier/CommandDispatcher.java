// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.*;
public class CommandDispatcher<S> {
	final CommandNode<S> root = new CommandNode<>("", null);
	public CommandNode<S> register(LiteralArgumentBuilder<S> c) { return root.addChild(c.build()); }
	public int execute(String in, S src) throws CommandSyntaxException {
		var a = new HashMap<String, Object>();
		var n = walk(root, new StringReader(in), a, true);
		// Any failure is this single French message here, while Brigadier raises distinct built-in
		// errors such as unknown command or unknown argument.
		if (n == null) throw new CommandSyntaxException("Commande inconnue ou incomplète : " + in);
		return n.command.run(new CommandContext<>(src, in, a));
	}
	public CompletableFuture<Suggestions> getCompletionSuggestions(String in, S src) {
		int st = in.lastIndexOf(' ') + 1;
		var a = new HashMap<String, Object>();
		var n = walk(root, new StringReader(in.substring(0, Math.max(0, st - 1))), a, false);
		var out = new ArrayList<Suggestion>();
		if (n != null) for (var k : n.children) try {
			// Literals match the typed prefix case-sensitively here; Brigadier compares them
			// lowercased.
			if (k.type == null) { if (k.name.startsWith(in.substring(st))) out.add(new Suggestion(k.name)); }
			else if (k.provider != null) out.addAll(k.provider.getSuggestions(new CommandContext<>(src, in, a), new SuggestionsBuilder(in, st)).join().getList());
		} catch (Exception e) { }
		return CompletableFuture.completedFuture(new Suggestions(out));
	}
	CommandNode<S> walk(CommandNode<S> n, StringReader r, Map<String, Object> a, boolean x) {
		if (!r.canRead()) return !x || n.command != null ? n : null;
		int c = r.getCursor();
		for (var k : n.children.stream().sorted(Comparator.comparing(o -> o.type != null)).toList()) try {
			r.setCursor(c);
			Object v = k.type == null ? r.readUnquotedString() : k.type.parse(r);
			if (k.type == null && !v.equals(k.name)) continue;
			if (r.canRead()) { if (r.peek() != ' ') continue; r.skip(); if (!r.canRead()) continue; }
			var res = walk(k, r, a, x);
			if (res != null) { if (k.type != null) a.put(k.name, v); return res; }
		} catch (Exception e) { }
		return null;
	}
}
