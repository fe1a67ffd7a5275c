/*
 * Drives the /g commands end to end. Each test starts a fresh server in the run folder world2 and
 * feeds it player lines through run. It then checks the chat text with has or lacks, or reads the
 * saved guild file back as JSON. guild(false) sets up alice as Chef and bob as Recrue in Les
 * Loups.
 */
package fr.telsavel.guild;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Guild commands: create, invite, accept, ranks, kick, leave, disband, info, motd, desc, help. */
class GuildCommandsTest extends HostTest {

    @BeforeEach void server() { start("world2"); }

    @Test void createChecksNameAndMembership() {
        run("join alice", "join bob");
        // "ab" has 2 characters, which is below the 3 to 20 range. "Les Loups!" fails on its
        // characters instead.
        has(run("alice /g create ab"), "Nom de guilde : 3 à 20 caractères.");
        has(run("alice /g create Les Loups!"), "Nom invalide");
        has(run("alice /g create Les Loups"), "Guilde « Les Loups » créée. Tu es Chef.");
        has(run("alice /g create Autre"), "Tu es déjà dans une guilde.");
        // Name clashes ignore case: "les LOUPS" matches "Les Loups".
        has(run("bob /g create les LOUPS"), "Ce nom de guilde est déjà pris.");
        has(run("alice /g info"), "Chef · alice");
    }

    @Test void unreadableGuildFileIsNotOverwritten() throws Exception {
        run("join alice", "join carol", "carol /g create Les Ours");
        // The file is cut to its first 40 bytes so it no longer parses. The test checks that a
        // create then fails and leaves those exact bytes on disk.
        byte[] half = Arrays.copyOf(Files.readAllBytes(guildFile()), 40);
        Files.write(guildFile(), half);
        has(run("alice /g create Les Loups"), "Impossible de créer la guilde");
        assertArrayEquals(half, Files.readAllBytes(guildFile()));
    }

    @Test void inviteSendsClickableLineOnceAndChecksTarget() throws Exception {
        run("join alice", "join bob", "join carol", "alice /g create Les Loups");
        has(run("alice /g invite bob"), "[bob] Invitation dans la guilde « Les Loups » — [Accepter]{/g accept} [Refuser]{/g deny}");
        // Inviting the same player twice keeps a single entry in the invites array.
        run("alice /g invite bob");
        assertEquals(1, guild(0).getAsJsonArray("invites").size());
        has(run("alice /g invite alice"), "Tu ne peux pas t'inviter toi-même.");
        has(run("alice /g invite zoe"), "Joueur introuvable ou hors-ligne : zoe");
        run("bob /g accept");
        // bob joined as Recrue without the invite flag, so he may not invite.
        has(run("bob /g invite carol"), "Tu n'as pas le droit d'inviter.");
        run("carol /g create Les Ours");
        has(run("alice /g invite carol"), "carol est déjà dans une guilde.");
    }

    @Test void acceptJoinsAsRecrue() throws Exception {
        run("join alice", "join bob", "alice /g create Les Loups");
        has(run("bob /g accept"), "Aucune invitation en attente.");
        run("alice /g invite bob");
        has(run("bob /g accept"), "Tu as rejoint « Les Loups »");
        // Member index 1 is bob, and stored rank 0 is the Recrue level.
        assertEquals(0, guild(0).getAsJsonArray("members").get(1).getAsJsonObject().get("rank").getAsInt());
    }

    @Test void denyDropsTheInvite() {
        run("join alice", "join bob", "alice /g create Les Loups", "alice /g invite bob");
        has(run("bob /g deny"), "Invitation refusée.");
        has(run("bob /g accept"), "Aucune invitation en attente.");
    }

    @Test void inviteNoticeOnJoin() {
        run("join alice", "join bob", "alice /g create Les Loups", "alice /g invite bob");
        has(run("join bob"), "[bob] Invitation guilde « Les Loups » — [Accepter]{/g accept}");
    }

    @Test void promoteAndDemoteFollowTheRankRules() {
        guild(false);
        run("join carol", "alice /g invite carol", "carol /g accept");
        has(run("alice /g promote bob"), "bob → Membre");
        // Starting from Membre, two promotes go through Officier to Sous-chef. The next promote is
        // refused because Rank.up stops at Sous-chef.
        has(run("alice /g promote bob", "alice /g promote bob"), "bob → Sous-chef");
        has(run("alice /g promote bob"), "Déjà au max (Sous-chef).");
        has(run("carol /g promote bob"), "Chef ou Sous-chef uniquement.");
        has(run("bob /g promote alice"), "On ne touche pas au Chef.");
        has(run("bob /g demote bob"), "Pas sur toi-même.");
        has(run("bob /g promote carol"), "carol → Membre");
        has(run("bob /g promote carol"), "carol → Officier");
        // bob, a Sous-chef, cannot raise carol from Officier to Sous-chef, which is his own rank.
        has(run("bob /g promote carol"), "Tu ne peux pas monter quelqu'un à ton grade.");
        // Two demotes from Officier go through Membre to Recrue.
        has(run("alice /g demote carol", "alice /g demote carol"), "carol → Recrue");
        has(run("alice /g demote carol"), "Déjà Recrue.");
        has(run("alice /g demote zoe"), "Joueur introuvable dans la guilde.");
    }

    @Test void kickNeedsPermissionAndLowerRank() {
        guild(false);
        run("join carol", "alice /g invite carol", "carol /g accept");
        // bob is still Recrue, and that rank lacks kick.
        has(run("bob /g kick carol"), "Pas le droit d'exclure un membre.");
        run("alice /g promote bob", "alice /g promote bob", "alice /g promote bob");
        has(run("bob /g kick alice"), "Tu ne peux pas exclure le Chef / toi-même.");
        // carol is promoted three times to Sous-chef, bob's rank, so his kick fails on rank.
        run("alice /g promote carol", "alice /g promote carol", "alice /g promote carol");
        has(run("bob /g kick carol"), "Grade trop haut.");
        has(run("alice /g kick carol"), "carol exclu de la guilde.");
        has(run("carol /g info"), "Pas de guilde.");
    }

    @Test void leaveRefusesChefWithMembersAndLastLeaveDeletes() throws Exception {
        guild(false);
        // The Chef cannot leave while bob is a member. Once bob leaves, alice leaving as the last
        // member deletes the guild, and the guilds array becomes empty.
        has(run("alice /g leave"), "Chef : /g disband ou promeus un Sous-chef puis pars.");
        has(run("bob /g leave"), "Tu as quitté « Les Loups ».");
        has(run("alice /g leave"), "Tu as quitté « Les Loups ».");
        assertEquals(0, guilds().size());
    }

    @Test void disbandIsForTheChef() {
        guild(false);
        has(run("bob /g disband"), "Seul le Chef peut dissoudre.");
        has(run("alice /g disband"), "Guilde « Les Loups » dissoute.");
        has(run("bob /g info"), "Pas de guilde.");
    }

    @Test void infoListsMembersByRankWithMarks() {
        guild(false);
        // The marks follow each member's flags: alice has access and invite, while bob has only
        // access.
        has(run("bob /g info"), "Guilde « Les Loups » — 2 membres, 0 claims", "Chef · alice · accès · invite", "Recrue · bob · accès");
    }

    @Test void motdAndDescNeedTheirPermissionAndAreClipped() throws Exception {
        guild(false);
        has(run("bob /g motd Salut"), "Pas le droit de modifier ça.");
        // A motd of 90 characters is stored clipped to 80.
        has(run("alice /g motd " + "x".repeat(90)), "Message du jour mis à jour.");
        has(run("alice /g desc La meute du nord"), "Description mise à jour.");
        JsonObject g = guild(0);
        assertEquals("x".repeat(80), g.get("motd").getAsString());
        assertEquals("La meute du nord", g.get("description").getAsString());
    }

    /**
     * A bare /g shows help to a player without a guild, and the chest menu, with the Chef at slot
     * 0, once the player is in one.
     */
    @Test void bareCommandShowsHelpWithoutGuildAndConsoleWithOne() {
        run("join alice");
        String out = run("alice /g");
        has(out, "/g create <nom> — crée une guilde", "/g leave · /g disband · /g info");
        lacks(out, "menu «");
        run("alice /g create Les Loups");
        has(run("alice /g"), "[alice] menu « Guilde · Les Loups »", "0: nether_star « Chef · alice »");
    }
}
