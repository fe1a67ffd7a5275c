// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }
    /** To the server the client is connected to. */
    public static void send(class_8710 payload) { MinecraftServer.current().fromClient(payload); }

    public static boolean handles(class_2960 id) { return RECEIVERS.containsKey(id); }
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        ((PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id())).receive(payload, class_310::method_1551);
    }
    public static void reset() { RECEIVERS.clear(); }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }
    /**
     * Context offers only client() here; Fabric's also gives the player and a response sender.
     */
    public interface Context { class_310 client(); }
}
