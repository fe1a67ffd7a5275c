package fr.telsavel.guild;

import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/** Canaux du mod : écrans (telsavel:ui), actions (telsavel:action), transfert vers le proxy (telsavel:xfer). */
public final class Net {
    private Net() {}

    public static void registerCommon() {
        PayloadTypeRegistry.playS2C().register(UiPayload.ID, UiPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UiAction.ID, UiAction.CODEC);
    }

    /** Serveur dédié uniquement : le proxy lit ce canal. */
    public static void registerBungee() {
        PayloadTypeRegistry.playS2C().register(BungeeConnect.ID, BungeeConnect.CODEC);
    }

    /** Client moddé : il reçoit telsavel:ui. */
    public static boolean canUi(class_3222 p) { return ServerPlayNetworking.canSend(p, UiPayload.ID); }

    public static void sendUi(class_3222 p, String json) { ServerPlayNetworking.send(p, new UiPayload(json)); }

    /** Écran de transfert côté client moddé, puis demande au proxy. */
    public static void connect(class_3222 p, String server) {
        if (canUi(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("kind", "xfer"); o.addProperty("dest", server);
            sendUi(p, o.toString());
        }
        ServerPlayNetworking.send(p, new BungeeConnect(server));
    }
}
