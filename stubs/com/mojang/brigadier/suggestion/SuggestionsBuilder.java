// Stand-in: Brigadier is served by no registry here.
package com.mojang.brigadier.suggestion;
import java.util.*;
import java.util.concurrent.*;
public class SuggestionsBuilder {
	final String in; final int start; final List<Suggestion> list = new ArrayList<>();
	public SuggestionsBuilder(String i, int s) { in = i; start = s; }
	public String getInput() { return in; }
	public int getStart() { return start; }
	public String getRemaining() { return in.substring(start); }
	public SuggestionsBuilder suggest(String t) {
		String r = getRemaining();
		// Filters by case-insensitive prefix here; Brigadier adds any text other than the
		// remainder.
		if (!t.equals(r) && t.regionMatches(true, 0, r, 0, r.length())) list.add(new Suggestion(t));
		return this;
	}
	public Suggestions build() { return new Suggestions(list); }
	public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
