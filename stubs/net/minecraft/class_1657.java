// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.UUID;

/** Player: uuid, name, position in a world, permission level, held item and open menu. */
public abstract class class_1657 {
    private final UUID uuid; private final String name;
    public class_1937 world; public double x, y = 64, z;
    public int permissionLevel;
    public class_1799 held = class_1799.field_8037;
    public class_1703 field_7512;
    protected final class_1661 inventory = new class_1661();
    protected class_1657(String name, class_1937 world) { this.name = name; this.world = world; uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1937 method_37908() { return world; }
    public class_1923 method_31476() { return new class_1923((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4); }
    public boolean method_5687(int level) { return permissionLevel >= level; }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? held : class_1799.field_8037; }
    public abstract void method_7353(class_2561 message, boolean overlay);
}
