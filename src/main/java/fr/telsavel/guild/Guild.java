/*
 * Holds one guild's state in memory: members with ranks, pending invites, land claims and a
 * permission mask per role slot. Lookups scan the lists linearly and compare names
 * case-insensitively in the root locale. Reading an invite first drops expired ones, and the
 * ranked order decides who becomes chef when nobody holds that rank.
 */
package fr.telsavel.guild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class Guild {
    /**
     * created defaults to construction time; the store's load overwrites it when the file has a
     * value.
     */
    public int id; public String name; public long created = System.currentTimeMillis();
    public String description = ""; public String motd = "";
    public final List<Member> members = new ArrayList<>();
    public final List<Invite> invites = new ArrayList<>();
    public final List<Claim> claims = new ArrayList<>();
    public int[] rolePerms = Perms.freshDefaults(); // one permission bitmask per role slot

    /** Make sure someone holds CHEF: if nobody does, promote the highest-ranked member. */
    public void ensureChef() {
        for (Member m : members) if (m.rank == Rank.CHEF) return;
        // An empty guild is left without a chef.
        List<Member> r = ranked(); if (!r.isEmpty()) r.get(0).rank = Rank.CHEF;
    }

    public Guild(int id, String name){ this.id = id; this.name = name; }

    public Member member(UUID uuid){ for (Member m : members) if (m.uuid.equals(uuid)) return m; return null; }
    public Member memberByName(String name){ String n = name.toLowerCase(Locale.ROOT); for (Member m : members) if (m.name.toLowerCase(Locale.ROOT).equals(n)) return m; return null; }
    /**
     * Without a CHEF member this falls back to the first member in list order, not the ranked one.
     * An empty guild gives null.
     */
    public Member chef(){ for (Member m : members) if (m.rank == Rank.CHEF) return m; return members.isEmpty()?null:members.get(0); }
    /**
     * Orders by rank level, highest first, then by name ignoring case. For example, levels 5 and 3
     * put the level-5 member first; at equal levels "alice" comes before "Bob".
     */
    public List<Member> ranked(){ List<Member> l = new ArrayList<>(members); Collections.sort(l, new Comparator<Member>(){ public int compare(Member a, Member b){ int d = b.rank.level - a.rank.level; return d != 0 ? d : a.name.compareToIgnoreCase(b.name); } }); return l; }

    /** Live invite matching the player's uuid or, case-insensitively, their name. */
    public Invite inviteOf(UUID u, String name){
        // pruneInvites mutates the list, so a lookup also deletes expired invites.
        pruneInvites(); String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        for (Invite i : invites) { if (!i.live()) continue;
            if (u != null && i.uuid != null && u.equals(i.uuid)) return i;
            // Within each invite the uuid is checked first. A null or empty name disables name
            // matching.
            if (n.length() > 0 && i.name != null && i.name.toLowerCase(Locale.ROOT).equals(n)) return i; }
        return null;
    }
    public void pruneInvites(){ Iterator<Invite> it = invites.iterator(); while (it.hasNext()) if (!it.next().live()) it.remove(); }
    public Claim claimAt(String world, String dim, int x, int z){ for (Claim c : claims) if (c.same(world, dim, x, z)) return c; return null; }
    /**
     * Removes only the first matching claim. A claim with an unset world matches every world.
     */
    public boolean removeClaim(String world, String dim, int x, int z){ Iterator<Claim> it = claims.iterator(); while (it.hasNext()){ if (it.next().same(world, dim, x, z)) { it.remove(); return true; } } return false; }
}
