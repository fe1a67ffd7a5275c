// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);
    private final class_2558 click;
    private class_2583(class_2558 click) { this.click = click; }
    public class_2583 method_10958(class_2558 click) { return new class_2583(click); }
    public class_2558 method_10970() { return click; }
}
