/*
 * Keeps every guild in one JSON file that other processes may share, and guards each access with a
 * file lock on a sibling .lock file. The in-memory list is only a cache: every public lookup
 * reloads it under the lock, and every change runs load, mutate and save inside one lock so edits
 * made elsewhere are not lost. attach must run first to choose the file; until then locking is
 * skipped and nothing is saved. A failed load sets a flag that blocks saves until a later load
 * succeeds.
 */
package fr.telsavel.guild;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

public final class GuildStore {
    public static final int MAX_CLAIMS = 0; // claims désactivés
    private static final Path SHARED = Paths.get("/home/cobblemon/shared/telsavel-guilds.json");
    private final List<Guild> guilds = new ArrayList<>();
    private int nextId = 1;
    private boolean unreadable; // last load failed: nothing is saved over the file
    private Path file; private Path lockFile;

    /** Attach to the shared volume file; if the volume isn't mounted, fall back to the instance's config folder. Then load. */
    public void attach(Path instance){
        // The shared path is used only when its parent directory exists; otherwise the file is
        // config/telsavel-guilds.json under the given instance folder.
        file = Files.isDirectory(SHARED.getParent()) ? SHARED : instance.resolve("config").resolve("telsavel-guilds.json");
        // The lock is taken on a separate file, for example telsavel-guilds.json.lock, because
        // save replaces the data file by renaming over it.
        lockFile = file.resolveSibling(file.getFileName().toString() + ".lock");
        locked(new Runnable(){ public void run(){ load(); } });
    }

    public Guild byPlayer(UUID player){ reload(); for (Guild g : guilds) if (g.member(player) != null) return g; return null; }
    public Guild byName(String name){ reload(); String n = name.toLowerCase(Locale.ROOT); for (Guild g : guilds) if (g.name.toLowerCase(Locale.ROOT).equals(n)) return g; return null; }
    public Guild byId(int id){ reload(); for (Guild g : guilds) if (g.id == id) return g; return null; }
    public List<Guild> all(){ reload(); return new ArrayList<>(guilds); }
    public Guild ownerOfClaim(String world, String dim, int x, int z){
        reload();
        for (Guild g : guilds) if (g.claimAt(world, dim, x, z) != null) return g; return null; }

    /**
     * Returns null when the load failed, the player is already in a guild, or the name is taken
     * ignoring case ("Dragons" blocks "dragons"). The checks run after load inside the lock, so
     * they see the latest writes from other processes.
     */
    public Guild create(final String name, final UUID player, final String display) {
        final Guild[] out = new Guild[1];
        locked(new Runnable(){ public void run(){ load(); if (unreadable) return;
            if (findPlayer(player) != null) return;
            if (findName(name) != null) return;
            // The incremented nextId is written out by save, so the next guild gets a fresh id.
            Guild g = new Guild(nextId++, name);
            Member chief = new Member(player, display, Rank.CHEF); chief.canInvite = true; chief.canAccess = true;
            g.members.add(chief); guilds.add(g); save(); out[0] = g; } });
        // The one-element array carries the result out of the anonymous Runnable.
        return out[0];
    }

    /** Atomic read-modify-write: lock, load, mutate, save. */
    public Guild edit(final int id, final Consumer<Guild> fn) {
        final Guild[] out = new Guild[1];
        // Returns null when no guild has the id, which includes every call after a failed load
        // because load empties the list. fn runs while this process holds the file lock. If it
        // called a public method of this store, FileChannel.lock would reject the second lock with
        // OverlappingFileLockException. An exception from fn skips save.
        locked(new Runnable(){ public void run(){ load(); Guild g = findById(id); if (g != null) { fn.accept(g); save(); } out[0] = g; } });
        return out[0];
    }

    /** The attached guild file (null before attach). */
    Path file(){ return file; }

    /** Raw lookup — caller must hold the lock (used inside {@link #edit}). */
    private Guild findById(int id){ for (Guild g : guilds) if (g.id == id) return g; return null; }

    public void delete(final int id){
        // Removes every guild with that id and saves even when none matched. After a failed load
        // the save writes nothing.
        locked(new Runnable(){ public void run(){ load(); Iterator<Guild> it = guilds.iterator(); while (it.hasNext()) if (it.next().id == id) it.remove(); save(); } });
    }

    private Guild findPlayer(UUID u){ for (Guild g : guilds) if (g.member(u) != null) return g; return null; }
    private Guild findName(String name){ String n = name.toLowerCase(Locale.ROOT); for (Guild g : guilds) if (g.name.toLowerCase(Locale.ROOT).equals(n)) return g; return null; }

    /** Re-read the file under the lock to pick up edits made elsewhere. */
    private void reload(){ locked(new Runnable(){ public void run(){ load(); } }); }

    /** Run fn while holding the file lock. */
    private void locked(Runnable fn){
        // Before attach there is nothing to lock, so fn runs directly.
        if (file == null) { fn.run(); return; }
        // Records that fn has started, so an IOException raised while releasing the lock or
        // closing the channel does not run fn a second time.
        boolean[] ran = {false};
        try {
            Files.createDirectories(file.getParent());
            // ch.lock() blocks until another process releases the lock. try-with-resources
            // releases the lock and then closes the channel, in that order.
            try (FileChannel ch = FileChannel.open(lockFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE); FileLock l = ch.lock()) { ran[0] = true; fn.run(); }
        } catch (IOException ex) { if (!ran[0]) fn.run(); } // run unlocked if the lock can't be taken, never twice
    }

    private void load(){
        // The reset comes first so a missing or blank file yields an empty store whose nextId is
        // 1.
        guilds.clear(); nextId = 1; unreadable = false;
        // A missing file is not marked unreadable, so the first save creates it.
        if (file == null || !Files.isRegularFile(file)) return;
        // Any malformed field aborts the whole load. The catch below drops every guild and marks
        // the file unreadable, so no save writes the empty list over it.
        try {
            String txt = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
            if (txt.isEmpty()) return;
            JsonObject root = JsonParser.parseString(txt).getAsJsonObject();
            // This is only a starting value; it is raised past the highest id read below.
            nextId = root.has("nextId") ? root.get("nextId").getAsInt() : 1;
            if (!root.has("guilds")) return;
            for (JsonElement el : root.getAsJsonArray("guilds")) {
                JsonObject o = el.getAsJsonObject();
                Guild g = new Guild(o.get("id").getAsInt(), o.get("name").getAsString());
                if (o.has("created")) g.created = o.get("created").getAsLong();
                if (o.has("description")) g.description = o.get("description").getAsString();
                if (o.has("motd")) g.motd = o.get("motd").getAsString();
                if (o.has("rolePerms") && o.get("rolePerms").isJsonArray()) { JsonArray ra = o.getAsJsonArray("rolePerms");
                    // At most seven slots are read and extra entries are ignored. Slots the file
                    // lacks keep their defaults.
                    for (int i = 0; i < 7 && i < ra.size(); i++) g.rolePerms[i] = ra.get(i).getAsInt(); }
                if (o.has("members"))
                    for (JsonElement e : o.getAsJsonArray("members")) {
                        JsonObject m = e.getAsJsonObject();
                        // uuid, name and rank are required. If any is missing or malformed, the
                        // exception aborts the whole load.
                        Member mem = new Member(UUID.fromString(m.get("uuid").getAsString()), m.get("name").getAsString(), Rank.fromLevel(m.get("rank").getAsInt()));
                        if (m.has("access")) mem.canAccess = m.get("access").getAsBoolean();
                        // An entry without "invite" gets it from whether its rank can manage.
                        if (m.has("invite")) mem.canInvite = m.get("invite").getAsBoolean(); else mem.canInvite = mem.rank.canManage();
                        if (m.has("perms") && !m.get("perms").isJsonNull()) mem.permMask = m.get("perms").getAsInt(); // absent = no per-member override
                        if (m.has("joined")) mem.joined = m.get("joined").getAsLong();
                        if (m.has("lastSeen")) mem.lastSeen = m.get("lastSeen").getAsLong();
                        g.members.add(mem); }
                if (o.has("invites"))
                    for (JsonElement e : o.getAsJsonArray("invites")) {
                        JsonObject iv = e.getAsJsonObject();
                        // A null or empty uuid string means an invite by name only; save writes a
                        // null uuid back as "".
                        UUID iu = null; if (iv.has("uuid") && !iv.get("uuid").isJsonNull() && iv.get("uuid").getAsString().length() > 0) iu = UUID.fromString(iv.get("uuid").getAsString());
                        g.invites.add(new Invite(iu, iv.get("name").getAsString(), iv.get("exp").getAsLong())); }
                if (o.has("claims"))
                    for (JsonElement e : o.getAsJsonArray("claims")) {
                        JsonObject c = e.getAsJsonObject();
                        g.claims.add(new Claim(c.get("w").getAsString(), c.get("d").getAsString(), c.get("x").getAsInt(), c.get("z").getAsInt())); }
                // Expired invites are dropped and a missing chef is repaired during load. These
                // repairs reach the file only with the next save.
                g.pruneInvites();
                g.ensureChef();
                guilds.add(g);
                // Example: the file says nextId 3 and holds guild ids 1 and 5, so nextId ends at
                // 6.
                if (g.id >= nextId) nextId = g.id + 1; // keep nextId past every existing id
            }
        } catch (Exception e) { guilds.clear(); unreadable = true; }
    }

    private void save(){
        // Before attach, or after a failed load, nothing is written.
        if (file == null || unreadable) return;
        JsonObject root = new JsonObject();
        root.addProperty("nextId", nextId);
        JsonArray arr = new JsonArray();
        for (Guild g : guilds) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id); o.addProperty("name", g.name); o.addProperty("created", g.created);
            o.addProperty("description", g.description == null ? "" : g.description);
            o.addProperty("motd", g.motd == null ? "" : g.motd);
            // Exactly seven entries are always written. A null array is saved as the defaults, and
            // a shorter one is padded with 0.
            JsonArray ra = new JsonArray(); int[] rp = g.rolePerms == null ? Perms.freshDefaults() : g.rolePerms;
            for (int i = 0; i < 7; i++) ra.add(i < rp.length ? rp[i] : 0);
            o.add("rolePerms", ra);
            JsonArray ma = new JsonArray();
            for (Member m : g.members) {
                JsonObject mo = new JsonObject();
                mo.addProperty("uuid", m.uuid.toString()); mo.addProperty("name", m.name);
                mo.addProperty("rank", m.rank.level); mo.addProperty("access", m.canAccess);
                mo.addProperty("invite", m.canInvite);
                if (m.permMask != null) mo.addProperty("perms", m.permMask.intValue()); // no override = no field
                mo.addProperty("joined", m.joined); mo.addProperty("lastSeen", m.lastSeen); ma.add(mo); }
            o.add("members", ma);
            // invites: only live ones are persisted
            JsonArray ia = new JsonArray();
            for (Invite iv : g.invites) { if (!iv.live()) continue; JsonObject io = new JsonObject();
                io.addProperty("uuid", iv.uuid == null ? "" : iv.uuid.toString()); io.addProperty("name", iv.name); io.addProperty("exp", iv.expires); ia.add(io); }
            o.add("invites", ia);
            JsonArray ca = new JsonArray();
            for (Claim c : g.claims) {
                JsonObject co = new JsonObject(); co.addProperty("w", c.world); co.addProperty("d", c.dim); co.addProperty("x", c.x); co.addProperty("z", c.z); ca.add(co); }
            o.add("claims", ca);
            arr.add(o);
        }
        root.add("guilds", arr);
        try { // write a temp file then rename so readers never see a half-written file
            Files.createDirectories(file.getParent());
            // The temporary name is the data file name plus ".tmp", in the same directory, so the
            // rename stays on one filesystem.
            Path tmp = file.resolveSibling(file.getFileName().toString() + ".tmp");
            Files.write(tmp, root.toString().getBytes(StandardCharsets.UTF_8));
            // Where the filesystem cannot rename atomically, the move throws an IOException and
            // the file is written in place instead. If that write also fails, an
            // UncheckedIOException leaves locked uncaught and reaches the caller.
            Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) { try { Files.write(file, root.toString().getBytes(StandardCharsets.UTF_8)); } catch (IOException ex) { throw new java.io.UncheckedIOException(ex); } } // fallback: write in place
    }
}
