/*
 * Stores one screen name per player UUID in a single JSON object keyed by the UUID string. Each
 * get and set re-reads the whole file, so changes written by another process are picked up, and
 * set writes the whole object back.
 */
package fr.telsavel.guild;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

/** Per-player bookmarked screen, persisted to the shared volume. */
public final class Bookmarks {
    private static final Path FILE = Paths.get("/home/cobblemon/shared/telsavel-bookmarks.json");

    private Bookmarks() {}

    public static String get(UUID uuid) {
        JsonObject o = load(FILE);
        String k = uuid.toString();
        // A player with no entry gets "ressource1".
        return o.has(k) ? o.get(k).getAsString() : "ressource1";
    }

    /**
     * Write errors are swallowed, so a failed save leaves the previous file in place and the
     * caller is not told.
     */
    public static void set(UUID uuid, String screen) {
        JsonObject o = load(FILE);
        o.addProperty(uuid.toString(), screen);
        try {
            Files.createDirectories(FILE.getParent());
            Files.write(FILE, o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) { }
    }

    /**
     * Returns an empty object when the file is missing, blank, unparsable or not a JSON object. In
     * that case set starts from an empty map, and its save replaces the unreadable content.
     */
    static JsonObject load(Path file) {
        try {
            if (Files.isRegularFile(file)) {
                String txt = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
                if (!txt.isEmpty()) {
                    JsonElement e = JsonParser.parseString(txt);
                    if (e.isJsonObject()) return e.getAsJsonObject();
                }
            }
        } catch (Exception ignored) { }
        return new JsonObject();
    }
}
