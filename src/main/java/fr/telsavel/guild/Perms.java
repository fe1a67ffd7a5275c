package fr.telsavel.guild;

/** Permissions de guilde : un masque int par rôle (bit i = KEYS[i]), dérogation possible par membre. */
public final class Perms {
    public static final String[] KEYS = {"invite", "kick", "claim", "unclaim", "break", "editMotd", "editInfo", "diploPerms"};
    public static final String[] LABELS = {"Inviter", "Expulser", "Claim", "Unclaim", "Casser / utiliser", "Message du jour", "Description", "Permissions (diplomatie)"};
    /** Les 5 grades, puis les guildes alliées et les visiteurs (non-membres dans un claim). */
    public static final String[] ROLES = {"chef", "sous_chef", "officier", "membre", "recrue", "allie", "visitor"};
    public static final String[] ROLE_LABELS = {"Chef", "Sous-chef", "Officier", "Membre", "Recrue", "Allié", "Visiteur"};

    private Perms() {}

    public static int indexOf(String key){ for (int i = 0; i < KEYS.length; i++) if (KEYS[i].equals(key)) return i; return -1; }
    public static int roleIndex(String role){ for (int i = 0; i < ROLES.length; i++) if (ROLES[i].equals(role)) return i; return -1; }
    public static boolean get(int mask, String key){ int i = indexOf(key); return i >= 0 && (mask & (1 << i)) != 0; }
    public static int set(int mask, String key, boolean on){ int i = indexOf(key); if (i < 0) return mask; return on ? mask | (1 << i) : mask & ~(1 << i); }

    private static int of(String... keys){ int m = 0; for (String k : keys) m = set(m, k, true); return m; }

    public static int[] freshDefaults(){
        int all = (1 << KEYS.length) - 1;
        return new int[]{ all, set(all, "diploPerms", false),
                of("invite", "kick", "claim", "unclaim", "break", "editMotd"),
                of("claim", "break"), of("break"), 0, 0 };
    }

    public static int roleMask(Guild g, String role){
        int i = roleIndex(role);
        return g.rolePerms == null || i < 0 || i >= g.rolePerms.length ? 0 : g.rolePerms[i];
    }

    /** Masque propre du membre s'il en a un ; sinon celui de son grade, où canInvite donne invite et canAccess conditionne break. */
    public static int effectiveMask(Guild g, Member m){
        if (m == null) return 0;
        if (m.permMask != null) return m.permMask;
        int mask = roleMask(g, ROLES[4 - m.rank.level]);
        if (m.canInvite) mask = set(mask, "invite", true);
        if (!m.canAccess) mask = set(mask, "break", false);
        return mask;
    }

    public static boolean allows(Guild g, Member m, String key){ return get(effectiveMask(g, m), key); }
    public static boolean canEditPerms(Guild g, Member m){ return m != null && (m.rank == Rank.CHEF || allows(g, m, "diploPerms")); }
}
