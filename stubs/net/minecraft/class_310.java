// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** The client: one at a time, holding the open screen; tasks run at once on the calling thread. */
public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public static class_310 method_1551() { return instance; }
    public static void start() { instance = new class_310(); }
    public static void shutdown() { instance = null; }
    public void method_1507(class_437 screen) { field_1755 = screen; }
    public void execute(Runnable task) { task.run(); }
}
