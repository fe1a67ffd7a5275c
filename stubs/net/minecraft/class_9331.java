// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** Data component type, known by its id. */
public final class class_9331<T> {
    public final String id;
    public class_9331(String id) { this.id = id; }
}
