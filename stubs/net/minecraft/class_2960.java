// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public final class class_2960 {
    private final String id;
    private class_2960(String id) { this.id = id.contains(":") ? id : "minecraft:" + id; }
    public static class_2960 method_60654(String id) { return new class_2960(id); }
    public String method_12832() { return id.substring(id.indexOf(58) + 1); }
    @Override public String toString() { return id; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
}
