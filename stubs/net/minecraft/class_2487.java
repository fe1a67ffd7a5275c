// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** NBT compound: named values, absent ones read as 0, "" or empty. */
public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public class_2520 method_10566(String key, class_2520 value) { return (class_2520) values.put(key, value); }
    public void method_10567(String key, byte value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public byte method_10571(String key) { return values.get(key) instanceof Byte b ? b : 0; }
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    /** Type 10 = compounds. */
    public class_2499 method_10554(String key, int type) { return values.get(key) instanceof class_2499 l ? l : new class_2499(); }
}
