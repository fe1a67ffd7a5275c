// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.OptionalInt;

import net.minecraft.server.MinecraftServer;

/** Server player: what it is told and the menus it opens go to the stand-in server's output. */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public final boolean modded;
    private int nextSync = 1;
    public class_3222(MinecraftServer server, String name, class_1937 world, boolean modded) { super(name, world); this.server = server; this.modded = modded; }
    public MinecraftServer method_5682() { return server; }
    @Override public void method_7353(class_2561 message, boolean overlay) { server.tell(this, message); }
    public OptionalInt method_17355(class_3908 factory) {
        field_7512 = factory.createMenu(nextSync++, inventory, this);
        server.showMenu(this, factory.method_5476().getString());
        return OptionalInt.of(field_7512.syncId);
    }
    public void method_14247() { field_7512 = null; server.log("[" + method_5477().getString() + "] menu fermé"); }
}
