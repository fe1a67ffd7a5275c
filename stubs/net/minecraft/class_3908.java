// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476();
}
