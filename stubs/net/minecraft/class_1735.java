// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** A menu slot and the inventory it shows. */
public class class_1735 {
    public final class_1263 field_7871;
    public class_1735(class_1263 inventory) { this.field_7871 = inventory; }
}
