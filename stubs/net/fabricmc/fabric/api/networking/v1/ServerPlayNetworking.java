// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }
    /** True only where that player's client registered a receiver for the id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) { return player.method_5682().clientReceives(player, type.id()); }
    public static void send(class_3222 player, class_8710 payload) { player.method_5682().toClient(player, payload); }

    /** Stand-in server: a decoded client payload reaches its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> h = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (h == null) throw new IllegalStateException("No receiver for " + payload.method_56479().id());
        h.receive(payload, new Ctx(player, player.method_5682()));
    }
    public static void reset() { RECEIVERS.clear(); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }
    public interface Context { class_3222 player(); MinecraftServer server(); }
    private record Ctx(class_3222 player, MinecraftServer server) implements Context { }
}
