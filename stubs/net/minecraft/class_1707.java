// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    public final int rows;
    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) { super(syncId); this.inventory = inventory; this.rows = rows; }
    public class_1263 method_7629() { return inventory; }
    @Override public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }
}
