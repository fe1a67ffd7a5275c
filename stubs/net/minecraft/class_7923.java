// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public final class class_7923 {
    /** Items: buckets are bucket items, every other id a plain item. */
    public static final class_7922<class_1792> field_41178 =
            new class_7922<>(id -> id.method_12832().endsWith("bucket") ? new class_1755() : new class_1792());
}
