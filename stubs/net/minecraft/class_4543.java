// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** Biome access: every column of the stand-in world is plains. */
public class class_4543 {
    public class_6880<Object> method_22393(class_2338 pos) { return new class_6880<>(new class_5321<>("worldgen/biome", "plains")); }
}
