/*
 * Builds the JSON strings that the client screens render: guild() describes one guild as seen by
 * p, with members, permissions, a chunk map and the selected chunk, and servers() lists a fixed
 * set of servers with counts from Pop and p's bookmark. Both return compact Gson text whose "kind"
 * field tells the client which screen to open. guild() reads the Session s and also writes
 * defaults into it (dim, selected chunk, selected member, role), so the first render fixes what
 * later renders show until something else changes the session. The private helpers only add
 * entries to the object or array they are given.
 */
package fr.telsavel.guild;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

public final class UiJson {

    private UiJson() {}

    /** Page Guilde : membres, carte des chunks, chunk sélectionné et permissions. */
    public static String guild(class_3222 p, Guild g, Session s) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", "guild");
        r.addProperty("tab", s.tab);
        r.addProperty("name", g.name);
        r.addProperty("created", new SimpleDateFormat("dd/MM/yyyy").format(new Date(g.created)));
        r.addProperty("desc", g.description == null || g.description.isEmpty()
                ? "Clique Modifier pour ajouter une description." : g.description);
        // Blank or null desc and motd are replaced by placeholder text, so the client never gets
        // an empty value for either.
        r.addProperty("motd", g.motd == null || g.motd.isEmpty() ? "—" : g.motd);
        r.addProperty("you", p.method_5477().getString());

        // me is null when p is not a member of g; rank then shows "?" and the null is passed on to
        // the permission checks.
        Member me = g.member(p.method_5667());
        r.addProperty("rank", me == null ? "?" : me.rank.label);
        // The member cap is a fixed 30 here, while the claim cap comes from GuildStore.MAX_CLAIMS.
        r.addProperty("maxMembers", 30);
        r.addProperty("maxClaims", GuildStore.MAX_CLAIMS);
        r.addProperty("memberCount", g.members.size());
        r.addProperty("claimCount", g.claims.size());

        JsonArray ms = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("dd/MM HH:mm");
        SimpleDateFormat f2 = new SimpleDateFormat("dd/MM/yyyy");
        // Members follow g.ranked() order; a lastSeen or joined of 0 or less is shown as a dash
        // instead of a date.
        for (Member m : g.ranked()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", m.name);
            o.addProperty("rank", m.rank.label);
            o.addProperty("access", m.canAccess);
            o.addProperty("invite", m.canInvite);
            o.addProperty("sel", m.uuid.equals(s.selectedMember));
            o.addProperty("seen", m.lastSeen > 0 ? f.format(new Date(m.lastSeen)) : "—");
            o.addProperty("joined", m.joined > 0 ? f2.format(new Date(m.joined)) : "—");
            ms.add(o);
        }
        r.add("members", ms);

        // Permissions
        addPerms(r, g, s, me);

        // Carte : grille de chunks centrée sur l'origine de la session.
        String dimId = p.method_37908().method_27983().toString();
        // world falls back to GuildMod.WORLD for this call only, whereas dim is stored in the
        // session the first time, so the map keeps showing that dimension even after p moves to
        // another level.
        String world = s.world == null ? GuildMod.WORLD : s.world;
        if (s.dim == null) s.dim = dimId;
        int pcx = p.method_31476().field_9181, pcz = p.method_31476().field_9180;
        // The selected chunk defaults once to (pcx, pcz) from p.method_31476(); later renders keep
        // whatever the session holds.
        if (s.selX == null) { s.selX = pcx; s.selZ = pcz; }
        final int COLS = 20, ROWS = 12;
        r.addProperty("mapCols", COLS);
        r.addProperty("mapRows", ROWS);
        JsonArray map = new JsonArray();
        // Tiles are only computed on tab 2; other tabs get an empty map array but still carry
        // mapCols and mapRows.
        if (s.tab == 2) {
            class_1937 lvl = p.method_37908();
            for (int z = 0; z < ROWS; z++) {
                for (int x = 0; x < COLS; x++) {
                    // Row-major grid centred on the session origin: x 0..19 maps to
                    // originX-10..originX+9 and z 0..11 to originZ-6..originZ+5, so origin (0,0)
                    // puts chunk (-10,-6) in the top-left tile.
                    int ax = s.originX + (x - COLS / 2);
                    int az = s.originZ + (z - ROWS / 2);
                    JsonObject c = new JsonObject();
                    c.addProperty("x", ax);
                    c.addProperty("z", az);
                    Guild own = GuildMod.STORE.ownerOfClaim(world, s.dim, ax, az);
                    // "you" when the owning guild's id equals g's, "other" for any other guild,
                    // "free" when ownerOfClaim returns null.
                    c.addProperty("own", own == null ? "free" : (own.id == g.id ? "you" : "other"));
                    c.addProperty("col", biomeColor(lvl, ax, az));
                    // here and sel are only added when true, so the client must read a missing key
                    // as false.
                    if (ax == pcx && az == pcz) c.addProperty("here", true);
                    if (s.selX != null && s.selX == ax && s.selZ == az) c.addProperty("sel", true);
                    map.add(c);
                }
            }
        }
        r.add("map", map);

        // Chunk sélectionné (tuile X,Z : coordonnées bloc = X*16, Z*16)
        int sx = s.selX, sz = s.selZ;
        Guild og = GuildMod.STORE.ownerOfClaim(world, s.dim, sx, sz);
        // Block coordinates are the chunk's corner, so selected chunk (3,-2) is sent as selX 48,
        // selZ -32 while selCx/selCz keep 3 and -2.
        r.addProperty("selX", sx * 16);
        r.addProperty("selZ", sz * 16);
        r.addProperty("selCx", sx);
        r.addProperty("selCz", sz);
        // The lookup uses the same world and dim as the map tiles, and its result picks one of
        // three fixed label sets.
        if (og != null && og.id == g.id) {
            r.addProperty("selOwn", "you");
            r.addProperty("selName", "Territoire de " + g.name);
            r.addProperty("selMsg", "Ce territoire appartient à votre guilde.");
        } else if (og != null) {
            r.addProperty("selOwn", "other");
            r.addProperty("selName", "Territoire de " + og.name);
            r.addProperty("selMsg", "Ce territoire appartient à une autre guilde et ne peut pas être noté.");
        } else {
            r.addProperty("selOwn", "free");
            r.addProperty("selName", "Territoire libre");
            r.addProperty("selMsg", "Personne n'a claim ce chunk. Claim pour votre guilde.");
        }
        r.addProperty("selRole", "Membre");
        // Remaining claims are clamped at 0 if the guild holds more than MAX_CLAIMS.
        r.addProperty("claimLeft", Math.max(0, GuildStore.MAX_CLAIMS - g.claims.size()));

        return r.toString();
    }

    /** Teinte stable du biome du chunk, utilisée comme fond de tuile. */
    private static int biomeColor(class_1937 lvl, int cx, int cz) {
        try {
            // Samples the biome in the middle of the chunk at height 64: chunk (2,-1) reads block
            // (40,64,-8).
            class_6880 b = lvl.method_22385().method_22393(new class_2338(cx * 16 + 8, 64, cz * 16 + 8));
            String id = "";
            // Without a registry key id stays empty, matches no rule and gets the default colour.
            if (b != null && b.method_40230().isPresent())
                id = ((class_5321) b.method_40230().get()).method_29177().toString().toLowerCase();
            // Rules run in order on plain substrings, so the first match wins: "snowy_beach" gets
            // the beach colour, "frozen_ocean" the water colour, and "crimson_forest" stops at the
            // forest rule before the nether one.
            if (id.indexOf("ocean") >= 0 || id.indexOf("river") >= 0 || id.indexOf("beach") >= 0)
                return id.indexOf("beach") >= 0 ? 0xFFD4C37A : 0xFF3A6EA5;
            if (id.indexOf("desert") >= 0 || id.indexOf("badland") >= 0 || id.indexOf("savanna") >= 0)
                return 0xFFC4A35A;
            if (id.indexOf("snow") >= 0 || id.indexOf("ice") >= 0 || id.indexOf("frozen") >= 0)
                return 0xFFD8E6EA;
            if (id.indexOf("swamp") >= 0 || id.indexOf("mangrove") >= 0) return 0xFF4A5C28;
            if (id.indexOf("taiga") >= 0 || id.indexOf("pine") >= 0) return 0xFF2F6B3A;
            if (id.indexOf("jungle") >= 0 || id.indexOf("forest") >= 0 || id.indexOf("grove") >= 0)
                return 0xFF2F7A32;
            if (id.indexOf("peak") >= 0 || id.indexOf("mountain") >= 0 || id.indexOf("stony") >= 0)
                return 0xFF8A8A82;
            if (id.indexOf("nether") >= 0 || id.indexOf("basalt") >= 0 || id.indexOf("soul") >= 0)
                return 0xFF6B2020;
            if (id.indexOf("end") >= 0) return 0xFFC8C08A;
            return 0xFF5A9E3C; // par défaut
        } catch (Throwable t) {
            return 0xFF5A8F3C;
        }
    }

    /** Onglet Permissions : rôles, masque du rôle sélectionné ou masque effectif du
     *  membre sélectionné. */
    private static void addPerms(JsonObject r, Guild g, Session s, Member me) {
        // In member mode (permMode 1) with nobody chosen, the first member in rank order becomes
        // the selection and is kept in the session.
        if (s.permMode == 1 && s.selectedMember == null && !g.members.isEmpty()) {
            s.selectedMember = g.ranked().get(0).uuid;
        }
        if (s.permRole == null || s.permRole.isEmpty()) s.permRole = "chef";

        r.addProperty("permMode", s.permMode);
        r.addProperty("permRole", s.permRole);
        r.addProperty("permCanEdit", Perms.canEditPerms(g, me));

        JsonArray roles = new JsonArray();
        // Exactly 7 roles are sent, so Perms.ROLES and ROLE_LABELS must hold at least 7 entries;
        // in member mode no role is marked sel.
        for (int i = 0; i < 7; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Perms.ROLES[i]);
            o.addProperty("label", Perms.ROLE_LABELS[i]);
            o.addProperty("sel", s.permMode == 0 && Perms.ROLES[i].equals(s.permRole));
            roles.add(o);
        }
        r.add("roles", roles);

        int mask;
        // Member mode shows the chosen member's effective mask, passing null when the guild has no
        // members; role mode shows the stored mask of s.permRole.
        if (s.permMode == 1) {
            mask = Perms.effectiveMask(g, s.selectedMember == null ? null : g.member(s.selectedMember));
        } else {
            mask = Perms.roleMask(g, s.permRole == null ? "chef" : s.permRole);
        }
        JsonArray ps = new JsonArray();
        // KEYS and LABELS are read as parallel arrays; each on flag is that key tested against the
        // single mask chosen above.
        for (int i = 0; i < Perms.KEYS.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Perms.KEYS[i]);
            o.addProperty("label", Perms.LABELS[i]);
            o.addProperty("on", Perms.get(mask, Perms.KEYS[i]));
            ps.add(o);
        }
        r.add("perms", ps);
    }

    /** Page Serveurs : joueurs par serveur (lus via Pop) + marque-page du joueur. */
    public static String servers(class_3222 p, String currentId) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", "server");
        r.addProperty("current", currentId);
        String bm = Bookmarks.get(p.method_5667());
        r.addProperty("bookmark", bm);

        Map<String, Integer> pop = Pop.all();
        // rec is computed once over the three resource servers and shared by every addServer call.
        String rec = leastPopulated(pop);

        JsonArray a = new JsonArray();
        // The list and its labels are fixed; spawn is flagged hub and can never be marked rec.
        addServer(a, "spawn", "Spawn", "Hub construction · pas de Pokémon", pop, rec, bm);
        addServer(a, "ressource1", "Ressource 1", "Monde classique · miner & capturer", pop, rec, bm);
        addServer(a, "ressource2", "Ressource 2", "Monde classique · miner & capturer", pop, rec, bm);
        addServer(a, "ressource3", "Ressource 3", "Monde classique · miner & capturer", pop, rec, bm);
        r.add("servers", a);
        return r.toString();
    }

    private static void addServer(JsonArray a, String id, String label, String hint,
                                  Map<String, Integer> pop, String rec, String bm) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("label", label);
        o.addProperty("hint", hint);
        // A server missing from the Pop map is shown with 0 players; max is a fixed 80 for every
        // entry.
        o.addProperty("players", pop.containsKey(id) ? pop.get(id) : 0);
        o.addProperty("max", 80);
        o.addProperty("rec", id.equals(rec) && !id.equals("spawn"));
        o.addProperty("book", id.equals(bm));
        o.addProperty("hub", id.equals("spawn"));
        a.add(o);
    }

    private static String leastPopulated(Map<String, Integer> pop) {
        // Strict < keeps the earliest server on ties, so counts 5, 2, 2 give ressource2 and an
        // empty map gives ressource1.
        String best = "ressource1";
        int low = Integer.MAX_VALUE;
        for (String k : new String[] {"ressource1", "ressource2", "ressource3"}) {
            int v = pop.containsKey(k) ? pop.get(k) : 0;
            if (v < low) { low = v; best = k; }
        }
        return best;
    }
}
