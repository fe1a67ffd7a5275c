// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** Open menu: clicks on the menu do nothing here unless a subclass handles them. */
public abstract class class_1703 {
    public final int syncId;
    protected class_1703(int syncId) { this.syncId = syncId; }
    public void method_7593(int slot, int button, class_1713 type, class_1657 player) { }
    public boolean method_7613(class_1799 stack, class_1735 slot) { return true; }
    public abstract class_1799 method_7601(class_1657 player, int slot);
    public void method_7623() { }
}
