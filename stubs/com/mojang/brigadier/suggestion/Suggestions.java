// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.suggestion;
import java.util.*;
public class Suggestions {
	final List<Suggestion> list;
	public Suggestions(List<Suggestion> l) { list = l; }
	public List<Suggestion> getList() { return list; }
	public boolean isEmpty() { return list.isEmpty(); }
}
