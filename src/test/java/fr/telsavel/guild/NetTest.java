/*
 * Tests the screen channel, the chest console and server transfers through the same test server.
 * Modded clients are clicked at screen coordinates, chest clients by slot number, and act sends
 * raw action strings. Results are read from chat, from client and proxy lines, and from the guild
 * file.
 */
package fr.telsavel.guild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_8710;

/** Consoles, screens and transfers. Click points are for the 640x360 client screen. */
class NetTest extends HostTest {

    @BeforeEach void server() { start("world2"); }

    /** An action as the client would send it, bypassing what the screen lets through. */
    String act(String action) throws Exception {
        // Loads UiAction by name through FabricLoader.modClass and sends an instance as the
        // client. run("") then collects the server's answer.
        ClientPlayNetworking.send((class_8710) FabricLoader.getInstance().modClass("fr.telsavel.guild.UiAction").getConstructor(String.class).newInstance(action));
        return run("");
    }

    /**
     * Modded alice gets the GuildScreen, while unmodded bob gets the chest menu, whose last slot,
     * 53, holds the recenter compass.
     */
    @Test void consoleIsScreenForModdedClientAndChestOtherwise() {
        guild(true);
        has(run("alice /g"), "[client] telsavel:ui reçu, écran : GuildScreen");
        has(run("png " + root.resolve("g.png")), "Territoires | Territoire libre", "Coordonnées :  X=0  Z=0");
        has(run("bob /g access"), "[bob] menu « Guilde · Les Loups »", "9: paper « Recrue · bob »", "53: compass « Recentrer gmap »");
    }

    @Test void chestConsoleClicks() {
        guild(false);
        run("alice /g");
        // Slot 47 promotes the selected member, so it needs slot 9 to select bob first.
        has(run("slot alice 47"), "Clique un membre à gauche.");
        has(run("slot alice 9"), "9: paper « ▶ Recrue · bob »");
        has(run("slot alice 47"), "bob → Membre", "9: iron_ingot « ▶ Membre · bob »");
        has(run("slot alice 48"), "bob → Recrue");
        // Slots 49 and 50 toggle bob's claim access and invite flags. The info line then shows
        // invite and no longer access.
        has(run("slot alice 49"), "bob accès claims : OFF");
        has(run("slot alice 50"), "bob invitation : ON");
        has(run("bob /g info"), "Recrue · bob · invite");
        has(run("slot alice 2"), "2: white_concrete « Sélection -3 -2 »");
        has(run("slot alice 51"), "Maximum 0 claims.");
        for (String n : new String[]{"c1", "c2", "c3", "c4", "c5"}) run("join " + n, "alice /g invite " + n, n + " /g accept");
        // Slot 52 turns the member page forward with seven members, then back to the first page.
        has(run("slot alice 52"), "0: paper « Recrue · c5 »");
        has(run("slot alice 52"), "0: nether_star « Chef · alice »");
        // At x 40 and z 40 alice is in chunk 2 2, since 40 / 16 is 2. Slot 53 recenters the map
        // there.
        has(run("move alice 40 40", "slot alice 53"), "23: yellow_concrete « ★ Toi · Libre 2 2 »");
        run("bob /g");
        // Disbanding while bob's chest is open closes it on his next click.
        has(run("alice /g disband", "slot bob 9"), "[bob] menu fermé");
    }

    @Test void guildScreenClicksGoToServerAndPageComesBack() throws Exception {
        guild(true);
        run("alice /g");
        has(run("screen 104 109"), "GuildScreen : Infos", "Membres  2/30");
        has(run("screen 200 119"), "Rôle : | Recrue", "Promouvoir");
        has(run("screen 390 165"), "bob → Membre", "Rôle : | Membre");
        has(run("screen 470 165"), "bob → Recrue");
        has(run("screen 440 209"), "bob exclu de la guilde.", "Membres  1/30");
        for (int i = 1; i <= 8; i++) run("join c" + i, "alice /g invite c" + i, "c" + i + " /g accept");
        act("SEL|c8");
        // A selection of c8 sent by act does not make the promote click promote c8.
        lacks(run("screen 390 165"), "c8 → Membre");
        has(run("screen 104 135", "screen 259 197"), "Coordonnées :  X=0  Z=0");
        // One step on the map moves the selection 16 blocks, from X=0 to X=16.
        has(run("screen 272 197"), "Coordonnées :  X=16  Z=0");
        has(run("screen 460 265"), "Maximum 0 claims.");
        // After moving to 100 100 and recentering, the coordinates read 96, the start of chunk 6
        // (6 × 16).
        has(run("move alice 100 100", "screen 460 281", "screen 259 197"), "Coordonnées :  X=96  Z=96");
        has(run("screen 104 83"), "Nom et bannière", "Les Loups");
        has(run("screen 510 293"), "[client] aucun écran");
    }

    @Test void permissionsTabEditsRolesAndMembers() throws Exception {
        guild(true);
        run("alice /g", "screen 104 161", "screen 180 179");
        run("screen 519 112");
        // The recrue role mask becomes 16 | 2: break is bit 4 and kick is bit 1.
        assertEquals(16 | 2, guild(0).getAsJsonArray("rolePerms").get(4).getAsInt(), "recrue : break + kick");
        run("screen 215 95", "screen 180 131", "screen 533 160");
        JsonObject bob = guild(0).getAsJsonArray("members").get(1).getAsJsonObject();
        // bob's own mask 2 holds kick only, and his stored access is false.
        assertEquals(2, bob.get("perms").getAsInt(), "masque propre de bob : kick sans break");
        assertEquals(false, bob.get("access").getAsBoolean());
        run("screen 180 115", "screen 150 95", "screen 180 115");
        has(run("screen 533 208"), "Le Chef garde toujours la gestion des permissions.");
        // The Chef role keeps 255, all eight bits, after an attempt to clear one.
        assertEquals(255, guild(0).getAsJsonArray("rolePerms").get(0).getAsInt());
        run("join bob mod", "bob /g", "screen 104 161");
        has(run("screen 519 96"), "Lecture seule — Chef ou permission diplomatique.");
        // A raw PERM from a plain Recrue is refused on the server too, not only on the read-only
        // screen.
        has(act("PERM|invite|1"), "[bob] Pas le droit de gérer les permissions.");
    }

    @Test void permissionEditsNeedChefOrDiploPerms() throws Exception {
        guild(true);
        run("alice /g promote bob", "alice /g promote bob", "alice /g promote bob", "alice /g");
        // In member mode alice grants bob, now Sous-chef, diploPerms. This lets him edit roles
        // below Chef but not the Chef role or alice's own rights.
        act("PERMMODE|1"); act("SEL|bob"); act("PERM|diploPerms|1");
        run("join bob mod", "bob /g");
        act("PERMMODE|0"); act("PERMROLE|recrue"); act("PERM|kick|1");
        assertEquals(16 | 2, guild(0).getAsJsonArray("rolePerms").get(4).getAsInt());
        act("PERMROLE|chef");
        has(act("PERM|kick|0"), "Seul le Chef change le rôle Chef.");
        act("PERMMODE|1"); act("SEL|alice");
        has(act("PERM|kick|0"), "Seul le Chef change les droits du Chef.");
    }

    @Test void serverScreenBookmarksAndTransfers() {
        run("join alice mod", "servers alice");
        has(run("screen 530 157"), "ServerScreen", "★ Marque-page  ressource3");
        // Going to the current server is refused, and the ServerScreen comes back.
        has(run("screen 430 101"), "Tu es déjà sur ressource1.", "[client] ServerScreen");
        has(run("screen 430 129"), "[proxy] alice → ressource2\n", "Connexion vers Ressource 2");
        run("servers alice");
        has(run("screen 190 291"), "[proxy] alice → ressource3\n");
        has(run("servers alice", "screen 510 293"), "[client] aucun écran");
    }

    @Test void serveurChatLinksAndTransfer() throws Exception {
        run("join alice", "join bob mod");
        has(run("alice /serveur"), "[Spawn]{/serveur spawn}", "[★ Bookmark]{/serveur bookmark}");
        has(run("alice /server ressource2"), "Connexion vers ressource2…", "[proxy] alice → ressource2\n");
        // An unknown world name lists the accepted names.
        has(run("alice /serveur nether"), "Monde : spawn, ressource1, ressource2, ressource3, bookmark");
        has(run("alice /serveur marque"), "Tu es déjà sur ressource1.");
        has(run("bob /serveur spawn"), "TransferScreen", "[proxy] bob → spawn\n");
        has(run("png " + root.resolve("t.png")), "Connexion vers Spawn");
        // A GOTO for the current server is refused, and the server list is sent again.
        has(act("GOTO|ressource1"), "Tu es déjà sur ressource1.", "[client] telsavel:ui reçu, écran : ServerScreen");
    }
}
