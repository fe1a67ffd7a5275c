package fr.telsavel.guild;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** Joueurs en ligne par monde, partagés entre les serveurs du réseau via le volume commun. */
public final class Pop {
    private static final Path FILE = Paths.get("/home/cobblemon/shared/telsavel-pop.json");

    private Pop() {}

    /** Relit le fichier, y met le nombre de joueurs de ce serveur sous son id de monde, et le réécrit. */
    public static void write(MinecraftServer server, String world) {
        JsonObject o = Bookmarks.load(FILE);
        o.addProperty(world, server.method_3788());
        try {
            Files.createDirectories(FILE.getParent());
            Files.write(FILE, o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) { }
    }

    /** Id de monde → joueurs ; fichier absent ou illisible : table vide. */
    public static Map<String, Integer> all() {
        Map<String, Integer> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : Bookmarks.load(FILE).entrySet())
            try { m.put(e.getKey(), e.getValue().getAsInt()); } catch (Exception ignored) { }
        return m;
    }
}
