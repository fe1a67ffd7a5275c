// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** Registry key; printed as the game prints it, so dimension strings look real. */
public final class class_5321<T> {
    private final class_2960 registry, value;
    public class_5321(String registry, String value) { this.registry = class_2960.method_60654(registry); this.value = class_2960.method_60654(value); }
    public class_2960 method_29177() { return value; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
