// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public final class class_2505 { public static class_2505 method_53898() { return new class_2505(); } }
