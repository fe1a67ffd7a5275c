// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Registry with a default: an id never seen before gets a new entry made by the factory. */
public class class_7922<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Function<class_2960, T> factory;
    public class_7922(Function<class_2960, T> factory) { this.factory = factory; }
    public synchronized T method_10223(class_2960 id) { return byId.computeIfAbsent(id, k -> { T t = factory.apply(k); ids.put(t, k); return t; }); }
    public synchronized class_2960 method_10221(T value) { return ids.get(value); }
}
