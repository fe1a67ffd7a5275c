// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.context;
import java.util.*;
public class CommandContext<S> {
	final S src; final String in; final Map<String, Object> args;
	public CommandContext(S s, String i, Map<String, Object> a) { src = s; in = i; args = a; }
	public S getSource() { return src; }
	public String getInput() { return in; }
	public <V> V getArgument(String n, Class<V> c) {
		if (!args.containsKey(n)) throw new IllegalArgumentException(n);
		// A wrong type gives ClassCastException; Brigadier throws IllegalArgumentException.
		return c.cast(args.get(n));
	}
}
