/*
 * Checks that guild members open one shared chest by either command, see each other's deposits and
 * keep them after a restart, while a player without a guild is refused.
 */
package fr.telsavel.guild;

import org.junit.jupiter.api.Test;

/** The guild's shared chest. */
class VaultTest extends HostTest {

    @Test void membersShareTheChestAndItSurvivesARestart() {
        start("world2");
        guild(false);
        has(run("alice /g chest", "put alice 0 diamond 5", "put alice 8 iron_ingot"), "[alice] menu « Coffre · Les Loups »", "0: diamond x5");
        has(run("bob /g coffre"), "[bob] menu « Coffre · Les Loups »", "0: diamond x5 « diamond »", "8: iron_ingot « iron_ingot »");
        run("put bob 3 emerald 2");
        has(run("alice /g chest"), "3: emerald x2");
        start("world2");
        has(run("join bob", "bob /g chest"), "0: diamond x5", "3: emerald x2", "8: iron_ingot");
        has(run("join carol", "carol /g chest"), "Pas de guilde.");
    }
}
