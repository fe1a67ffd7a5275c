/*
 * Connects the client to the telsavel:ui channel: each received JSON is queued on the client's
 * executor, which opens or refreshes a transfer, server or guild screen depending on the kind
 * found in the text, and send() carries actions back as UiAction payloads.
 */
package fr.telsavel.guild.client;

import fr.telsavel.guild.UiAction;
import fr.telsavel.guild.UiPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class GuildClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(UiPayload.ID, (payload, ctx) -> {
            final String json = payload.json;
            ctx.client().execute(() -> open(json));
        });
    }

    /** Envoie une action au serveur. */
    static void send(String action) {
        // Any send error is swallowed, so a failed action is dropped without notice.
        try { ClientPlayNetworking.send(new UiAction(action)); } catch (Throwable ignored) { }
    }

    /** Ouvre (ou met à jour si déjà ouvert) l'écran correspondant au JSON reçu.
        Un transfert lance le bandeau HUD et ouvre l'écran de transfert. */
    private static void open(String json) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        // Transfert vers un autre serveur
        if (json != null && json.indexOf("\"kind\":\"xfer\"") >= 0) {
            // Kinds are matched as raw substrings, which relies on compact JSON with no space
            // around the colon.
            String dest = "serveur";
            int k = json.indexOf("\"dest\":\"");
            // k + 8 skips the eight characters of "dest":", so {"kind":"xfer","dest":"ressource2"}
            // yields ressource2; a missing or empty dest keeps "serveur".
            if (k >= 0) { int a = k + 8, b = json.indexOf('"', a); if (b > a) dest = json.substring(a, b); }
            TransferScreen.beginHud(dest);
            mc.method_1507(new TransferScreen(dest));
            return;
        }
        // Any other kind, or a null string, goes to the guild screen; an open screen of the right
        // type is updated in place rather than replaced.
        boolean server = json != null && json.indexOf("\"kind\":\"server\"") >= 0;
        class_437 cur = mc.field_1755;
        if (server) {
            if (cur instanceof ServerScreen) ((ServerScreen) cur).update(json);
            else mc.method_1507(new ServerScreen(json));
        } else {
            if (cur instanceof GuildScreen) ((GuildScreen) cur).update(json);
            else mc.method_1507(new GuildScreen(json));
        }
    }
}
