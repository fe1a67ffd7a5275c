package fr.telsavel.guild;

public final class Claim {
    public final String world; // null or empty matches any world
    public final String dim; public final int x, z;
    public Claim(String world, String dim, int x, int z){ this.world = world; this.dim = dim; this.x = x; this.z = z; }

    /** Same claim if dim and position match and the stored {@link #world} is unset or equal to the given one. */
    public boolean same(String w, String d, int cx, int cz){
        boolean wm = world == null || world.isEmpty() || world.equals(w);
        return wm && dim.equals(d) && x == cx && z == cz;
    }
    /**
     * Key used to identify a claim. Example: world null, dim "d", x 3, z -2 gives "null|d|3|-2".
     */
    public String key(){ return world + "|" + dim + "|" + x + "|" + z; }
}
