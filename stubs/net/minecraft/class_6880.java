// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.Optional;

public class class_6880<T> {
    private final class_5321<T> key;
    public class_6880(class_5321<T> key) { this.key = key; }
    public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
}
