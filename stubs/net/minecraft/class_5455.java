// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public interface class_5455 extends class_7225.class_7874 { interface class_6890 extends class_5455 { } }
