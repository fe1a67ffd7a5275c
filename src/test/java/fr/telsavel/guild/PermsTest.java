/*
 * Tests claims and the permission masks. The helper writes claim entries straight into the guild
 * file, because the mod allows no claims to be made. Each test then checks claim commands and
 * block break or use results through the server. maskRules calls Perms directly, with no server.
 */
package fr.telsavel.guild;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1937;

/** Claims, claim protection and the permission mask rules. */
class PermsTest extends HostTest {

    /** Writes a claim into the guild file, as claims can't be made (MAX_CLAIMS = 0). */
    void claim(int guild, int x, int z) throws Exception {
        JsonObject root = JsonParser.parseString(Files.readString(guildFile())).getAsJsonObject();
        JsonObject c = new JsonObject();
        // d is a dimension key turned into a string with method_27983().toString(), the same form
        // UiActions stores in Session.dim.
        c.addProperty("w", "ressource1"); c.addProperty("d", new class_1937("overworld", false).method_27983().toString());
        c.addProperty("x", x); c.addProperty("z", z);
        root.getAsJsonArray("guilds").get(guild).getAsJsonObject().getAsJsonArray("claims").add(c);
        Files.writeString(guildFile(), root.toString());
    }

    JsonArray claims(int guild) throws Exception {
        return guild(guild).getAsJsonArray("claims");
    }

    @Test void claimIsSwitchedOff() {
        start("world2");
        guild(false);
        // Claims are capped at 0, bob's rank lacks the claim right, and world1, the spawn, refuses
        // claims outright.
        has(run("alice /g claim"), "Maximum 0 claims.");
        has(run("bob /g claim"), "Pas le droit de protéger un territoire.");
        start("world1");
        guild(false);
        has(run("alice /g claim"), "Pas de claim au spawn");
    }

    @Test void unclaimRemovesOwnClaimOnly() throws Exception {
        start("world2");
        guild(false);
        run("join carol", "carol /g create Les Ours");
        claim(0, 0, 0); claim(1, 1, 0);
        has(run("bob /g unclaim"), "Pas le droit de libérer un territoire.");
        // At x 20 alice stands in chunk 1 0, which belongs to carol's guild. At 5 5 she is in
        // chunk 0 0, her own.
        has(run("move alice 20 5", "alice /g unclaim"), "Ce chunk n'est pas à votre guilde.");
        has(run("move alice 5 5", "alice /g unclaim"), "Claim retiré 0 0.");
        assertEquals(0, claims(0).size());
        assertEquals(1, claims(1).size());
    }

    @Test void claimedChunkIsProtected() throws Exception {
        start("world2");
        guild(false);
        run("join carol");
        claim(0, 0, 0);
        // carol, outside the guild, can neither break nor use in the claim, with or without an
        // item.
        has(run("break carol 3 64 3"), "break annulé");
        has(run("use carol 3 64 3 water_bucket"), "Claim d'une autre guilde.", "use annulé");
        has(run("use carol 3 64 3"), "use annulé");
        has(run("break bob 3 64 3"), "break permis");
        run("alice /g", "slot alice 9", "slot alice 49");
        // Slot 49 turned bob's access off, so break, which needs access, is now refused.
        has(run("break bob 3 64 3"), "break annulé");
        has(run("use bob 3 64 3 stone"), "use annulé");
        has(run("break carol 40 64 40", "use carol 40 64 40"), "break permis", "use permis");
        // Chunk 2 2 is unclaimed, and the same chunk in the nether is a different claim area, so
        // both allow carol.
        has(run("move carol 0 0 the_nether", "break carol 3 64 3"), "break permis");
        // Operators are not stopped by claims.
        has(run("op alice", "move carol 0 0 overworld", "op carol", "break carol 3 64 3", "use carol 3 64 3"), "break permis", "use permis");
    }

    @Test void maskRules() {
        Guild g = new Guild(1, "Les Loups");
        // The defaults work out to 255 for all eight bits and 127 for all but diploPerms (bit 7).
        // Bits 0 to 5 give 63, claim 4 plus break 16 give 20, and break alone gives 16. The ally
        // and visitor roles get 0.
        assertArrayEquals(new int[]{255, 127, 63, 20, 16, 0, 0}, Perms.freshDefaults());
        Member m = new Member(UUID.randomUUID(), "bob", Rank.RECRUE);
        assertEquals(0, Perms.effectiveMask(g, null));
        // The Recrue default holds break, but canAccess false clears it.
        assertFalse(Perms.allows(g, m, "break"), "break demande l'accès claims");
        m.canAccess = true; m.canInvite = true;
        assertTrue(Perms.allows(g, m, "break") && Perms.allows(g, m, "invite"));
        assertFalse(Perms.allows(g, m, "kick"));
        // The recrue role mask becomes 2, kick only. invite still comes from canInvite.
        g.rolePerms[Perms.roleIndex("recrue")] = Perms.set(0, "kick", true);
        assertTrue(Perms.allows(g, m, "kick"));
        // A member's own mask replaces the role mask and both flags.
        m.permMask = Perms.set(0, "editMotd", true);
        assertEquals(m.permMask.intValue(), Perms.effectiveMask(g, m));
        assertFalse(Perms.canEditPerms(g, m));
        m.permMask = Perms.set(0, "diploPerms", true);
        assertTrue(Perms.canEditPerms(g, m));
        assertTrue(Perms.canEditPerms(g, new Member(UUID.randomUUID(), "alice", Rank.CHEF)));
        assertEquals(-1, Perms.indexOf("fly"));
        assertEquals(-1, Perms.roleIndex("roi"));
        // The visitor role, index 6, defaults to 0.
        assertEquals(0, Perms.roleMask(g, "visitor"));
        assertFalse(Perms.get(Perms.set(255, "break", false), "break"));
    }
}
