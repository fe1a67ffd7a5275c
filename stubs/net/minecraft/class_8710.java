// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();
    /** Payload id: its channel. */
    final class class_9154<T extends class_8710> {
        private final class_2960 id;
        public class_9154(class_2960 id) { this.id = id; }
        public class_2960 id() { return id; }
    }
}
