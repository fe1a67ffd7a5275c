/*
 * Drives the host through HostTest's start, run and has helpers: a test starts a server by name,
 * feeds it scripted lines and checks that the output holds given French messages, covering mod
 * startup, which /serveur target each name counts as the current server, the client UI payload and
 * tab completion.
 */
package fr.telsavel.guild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The loader, the client entrypoint, completion. */
class StartTest extends HostTest {

    @Test void serverLoadsModFromManifestAndRunsACommand() {
        start("world1");
        String out = guild(false);
        has(out, "Serveur démarré", "Guilde « Les Loups » créée", "Tu as rejoint « Les Loups »");
        assertTrue(Files.exists(guildFile()), "fichier de guilde attaché au démarrage");
        has(run("alice /serveur spawn"), "Tu es déjà sur spawn.");
    }

    @Test void worldIdComesFromTheRunFolder() {
        // Each pair is a start name and the /serveur target that must answer « déjà sur », e.g.
        // world3 with ressource2.
        String[][] cases = {{"world2", "ressource1"}, {"world3", "ressource2"}, {"lobby", "ressource3"}};
        for (String[] k : cases) {
            start(k[0]);
            has(run("join alice", "alice /serveur " + k[1]), "Tu es déjà sur " + k[1] + ".");
        }
        // survie matches no pair, so ressource3 counts as another server and alice is sent there
        // through the proxy instead.
        start("survie");
        has(run("join alice", "alice /serveur ressource3"), "Connexion vers ressource3", "[proxy] alice → ressource3");
    }

    @Test void clientEntrypointReceivesUiPayloadAndOpensScreen() {
        start("world1");
        has(run("join alice mod", "servers alice"), "[client] telsavel:ui reçu, écran : ServerScreen");
        has(run("png " + root.resolve("s.png")), "Spawn", "Ressource 1", "★ Marque-page  ressource1");
    }

    @Test void completionSuggestsPlayersMembersAndTargets() {
        start("world1");
        guild(false);
        run("join carol");
        has(run("tab alice /g invite "), "complétions : [alice, bob, carol]");
        has(run("tab alice /g kick "), "complétions : [alice, bob]");
        has(run("tab alice /serveur "), "complétions : [spawn, ressource1, ressource2, ressource3, bookmark]");
    }
}
