/*
 * Receives screen actions on the server, applies them and sends a fresh page back. BOOKMARK and
 * GOTO work without a guild and answer with the server list. Every other name needs the sender's
 * guild: it updates the player's Session or calls into GuildMod, and then the guild page is
 * resent.
 */
package fr.telsavel.guild;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/** Actions des écrans (GuildScreen, ServerScreen) appliquées côté serveur, puis page renvoyée. */
public final class UiActions {
    private UiActions() {}

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(UiAction.ID, (payload, ctx) -> apply(ctx.player(), payload.action));
    }

    static void apply(class_3222 me, String action) {
        // The split is on a literal pipe, so "MAP|3|-2" gives a[0] "MAP", arg "3" and a[2] "-2". A
        // missing argument becomes "".
        String[] a = action.split("\\|");
        String arg = a.length > 1 ? a[1] : "";
        if ("BOOKMARK".equals(a[0])) {
            Bookmarks.set(me.method_5667(), arg);
            Net.sendUi(me, UiJson.servers(me, GuildMod.WORLD)); return;
        }
        if ("GOTO".equals(a[0])) {
            // Le client affiche déjà l'écran de transfert : refusé, on lui renvoie la page.
            if (!GuildMod.goTo(me, arg)) Net.sendUi(me, UiJson.servers(me, GuildMod.WORLD));
            return;
        }
        Guild g = GuildMod.STORE.byPlayer(me.method_5667());
        // A player without a guild gets no reply.
        if (g == null) return;
        Session s = GuildMod.session(me, g);
        // Bad numbers, a missing a[2] and other runtime errors raised by an action end the call,
        // so no page is sent back.
        try {
            switch (a[0]) {
                case "TAB" -> s.tab = Integer.parseInt(arg);
                case "SEL" -> { Member m = g.memberByName(arg); if (m != null) s.selectedMember = m.uuid; }
                case "PROMOTE", "DEMOTE" -> GuildMod.changeRank(me, arg, "PROMOTE".equals(a[0]));
                case "KICK" -> GuildMod.kickName(me, arg);
                case "PERMMODE" -> s.permMode = Integer.parseInt(arg);
                case "PERMROLE" -> s.permRole = arg;
                case "PERM" -> GuildMod.applyPerm(me, g, s, arg, a.length > 2 && "1".equals(a[2]));
                case "MAP" -> { s.selX = Integer.parseInt(arg); s.selZ = Integer.parseInt(a[2]); }
                // This acts only after a MAP click has set the selection.
                case "CLAIM", "UNCLAIM" -> { if (s.selX != null) GuildMod.claimChunk(me, s.selX, s.selZ, "CLAIM".equals(a[0])); }
                case "RECENTER" -> {
                    s.originX = me.method_31476().field_9181; s.originZ = me.method_31476().field_9180;
                    s.world = GuildMod.WORLD; s.dim = me.method_37908().method_27983().toString();
                }
                // An unknown name returns before the page is resent.
                default -> { return; }
            }
        } catch (RuntimeException bad) { return; } // action mal formée : ignorée
        // Relue après l'action (grade, exclusion, claim).
        g = GuildMod.STORE.byPlayer(me.method_5667());
        if (g != null) Net.sendUi(me, UiJson.guild(me, g, GuildMod.session(me, g)));
    }
}
