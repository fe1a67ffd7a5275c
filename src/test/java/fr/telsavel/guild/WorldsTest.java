/*
 * Checks that counts gathered on other servers appear, out of 80, on one server's page, and that
 * the least populated world is marked recommended.
 */
package fr.telsavel.guild;

import org.junit.jupiter.api.Test;

/** Player counts shared between the network's servers. */
class WorldsTest extends HostTest {

    @Test void serverPageShowsCountsOfEveryWorldAndRecommendsTheLeastPopulated() {
        start("world2");
        run("join a", "join b", "join c", "tick 100");
        start("world3");
        run("join d", "tick 100");
        has(run("join alice mod", "servers alice", "png " + root.resolve("p.png")),
                "Ressource 1 | 3 / 80", "Ressource 2 | 1 / 80", "Recommandé | Ressource 3 | 0 / 80");
        start("lobby");
        run("join e", "tick 100", "join alice mod", "servers alice");
        // Ressource 2 and Ressource 3 now tie at 1 player, and Ressource 2 is the one recommended.
        has(run("png " + root.resolve("p.png")), "Recommandé | Ressource 2 | 1 / 80 | ★ | Ressource 3 | 1 / 80");
    }
}
