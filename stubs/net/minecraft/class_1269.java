// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public enum class_1269 { field_5812, field_5811, field_5814 }
