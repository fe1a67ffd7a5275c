// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

/** Command source: a player, or the console when player is null. */
public class class_2168 {
    private final MinecraftServer server; private final class_3222 player;
    public class_2168(MinecraftServer server, class_3222 player) { this.server = server; this.player = player; }
    public MinecraftServer method_9211() { return server; }
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("Un joueur est requis");
        return player;
    }
    public void method_9213(class_2561 message) { send(message); }
    public void method_9226(Supplier<class_2561> message, boolean broadcast) { send(message.get()); }
    private void send(class_2561 m) { if (player != null) player.method_7353(m, false); else server.log("[console] " + m.getString()); }
}
