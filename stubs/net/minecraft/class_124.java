// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public enum class_124 { field_1054, field_1060, field_1065, field_1068, field_1077, field_1079 }
