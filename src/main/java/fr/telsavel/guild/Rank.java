package fr.telsavel.guild;

/** Grades de guilde ; le fichier de guilde stocke le niveau (4 = Chef … 0 = Recrue). */
public enum Rank {
    CHEF(4, "Chef"), SOUS_CHEF(3, "Sous-chef"), OFFICIER(2, "Officier"), MEMBRE(1, "Membre"), RECRUE(0, "Recrue");

    public final int level; public final String label;
    Rank(int level, String label){ this.level = level; this.label = label; }

    /** Chef ou Sous-chef : promeut, rétrograde. */
    public boolean canManage(){ return this == CHEF || this == SOUS_CHEF; }
    /** Un grade plus haut, Sous-chef au plus (le Chef ne se donne pas). */
    public Rank up(){ return level >= SOUS_CHEF.level ? this : fromLevel(level + 1); }
    /** Un grade plus bas, Recrue au moins. */
    public Rank down(){ return this == RECRUE ? this : fromLevel(level - 1); }
    /** Niveau inconnu : Recrue. */
    public static Rank fromLevel(int level){ for (Rank r : values()) if (r.level == level) return r; return RECRUE; }
}
