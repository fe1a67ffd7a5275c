// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public final class class_3917<T> {
    public static final class_3917<class_1707> field_17327 = new class_3917<>();
}
