// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.suggestion;
public class Suggestion {
	final String text;
	public Suggestion(String t) { text = t; }
	public String getText() { return text; }
}
