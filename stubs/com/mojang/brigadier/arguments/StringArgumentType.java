// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.arguments;
import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
public class StringArgumentType implements ArgumentType<String> {
	final boolean g;
	StringArgumentType(boolean g) { this.g = g; }
	public static StringArgumentType word() { return new StringArgumentType(false); }
	public static StringArgumentType greedyString() { return new StringArgumentType(true); }
	public static String getString(CommandContext<?> c, String n) { return c.getArgument(n, String.class); }
	public String parse(StringReader r) throws CommandSyntaxException {
		String v = g ? r.getRemaining() : r.readUnquotedString();
		if (g) r.setCursor(r.getString().length());
		// Empty input throws here; Brigadier returns an empty string for both kinds.
		if (v.isEmpty()) throw new CommandSyntaxException("Argument attendu");
		return v;
	}
}
