// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public class class_1937 {
    private final class_5321<class_1937> key;
    private final boolean client;
    public class_1937(String dimension, boolean client) { key = new class_5321<>("dimension", dimension); this.client = client; }
    public boolean method_8608() { return client; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_4543 method_22385() { return new class_4543(); }
}
