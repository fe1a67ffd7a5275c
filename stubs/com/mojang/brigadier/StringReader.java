// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier;
public class StringReader {
	final String s; int c;
	public StringReader(String s) { this.s = s; }
	public String getString() { return s; }
	public int getCursor() { return c; }
	public void setCursor(int c) { this.c = c; }
	public boolean canRead() { return c < s.length(); }
	public char peek() { return s.charAt(c); }
	public void skip() { c++; }
	public String getRemaining() { return s.substring(c); }
	/**
	 * Reads to any space; Brigadier's stops at most punctuation too.
	 */
	public String readUnquotedString() { int b = c; while (canRead() && peek() != ' ') c++; return s.substring(b, c); }
}
