// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Item stack: item, count and data components (custom name); encoded to NBT and back. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();
    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }
    /**
     * Returns the raw item, so the empty stack gives null, whereas the game returns air for any
     * empty stack.
     */
    public class_1792 method_7909() { return item; }
    public boolean method_7960() { return item == null || count <= 0; }
    public int method_7947() { return count; }
    public void method_7939(int count) { this.count = count; }
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) { return (T) components.put(type, value); }
    public class_2561 method_7964() {
        class_2561 n = method_57824(class_9334.field_49631);
        return n != null ? n : class_2561.method_43470(method_7960() ? "air" : class_7923.field_41178.method_10221(item).method_12832());
    }
    public class_2520 method_57376(class_7225.class_7874 registries, class_2520 prefix) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 t = (class_2487) prefix;
        t.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        t.method_10569("count", count);
        class_2561 name = method_57824(class_9334.field_49631);
        if (name != null) { class_2487 c = new class_2487(); c.method_10582(class_9334.field_49631.id, name.getString()); t.method_10566("components", c); }
        return t;
    }
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        if (!(nbt instanceof class_2487 t) || !t.method_10545("id")) return Optional.empty();
        // A missing count reads as 0 and gives an empty stack inside Optional.of, whereas the
        // game's codec defaults the count to 1.
        class_1799 s = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(t.method_10558("id"))), t.method_10550("count"));
        class_2487 c = t.method_10562("components");
        if (c.method_10545(class_9334.field_49631.id)) s.method_57379(class_9334.field_49631, class_2561.method_43470(c.method_10558(class_9334.field_49631.id)));
        return Optional.of(s);
    }
}
