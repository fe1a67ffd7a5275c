package fr.telsavel.guild;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Console;

/** Runs the stand-in server in a temporary run folder, with the shared volume's own files set aside, then put back. */
abstract class HostTest {
    static final Path SHARED = Paths.get("/home/cobblemon/shared");
    Path root, run;
    Console c;
    private Path created;
    private final Map<Path, byte[]> saved = new HashMap<>();

    @BeforeEach void keepShared() throws IOException {
        root = Files.createTempDirectory("telsavel");
        created = !Files.exists(SHARED.getParent()) ? SHARED.getParent() : !Files.exists(SHARED) ? SHARED : null;
        for (Path f : ours()) { saved.put(f, Files.readAllBytes(f)); Files.delete(f); }
    }

    @AfterEach void restoreShared() throws IOException {
        if (c != null) c.exec("stop");
        for (Path f : ours()) Files.delete(f);
        for (Map.Entry<Path, byte[]> e : saved.entrySet()) Files.write(e.getKey(), e.getValue());
        delete(created); delete(root);
    }

    private static Path[] ours() throws IOException {
        if (!Files.isDirectory(SHARED)) return new Path[0];
        try (Stream<Path> s = Files.list(SHARED)) { return s.filter(f -> f.getFileName().toString().startsWith("telsavel-")).toArray(Path[]::new); }
    }

    private static void delete(Path p) throws IOException {
        if (p == null || !Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f); }
    }

    /** Starts (or starts again) the server in the run folder of that name. */
    String start(String folder) {
        if (c != null) c.exec("stop");
        run = root.resolve(folder);
        c = new Console(run);
        return "";
    }

    String run(String... lines) { StringBuilder b = new StringBuilder(); for (String l : lines) b.append(c.exec(l)); return b.toString(); }

    static void has(String out, String... parts) { for (String p : parts) assertTrue(out.contains(p), "« " + p + " » absent de :\n" + out); }
    static void lacks(String out, String part) { assertTrue(!out.contains(part), "« " + part + " » présent dans :\n" + out); }

    /** The guild file, wherever the store attached it. */
    Path guildFile() {
        Path s = SHARED.resolve("telsavel-guilds.json");
        return Files.exists(s) ? s : run.resolve("config").resolve("telsavel-guilds.json");
    }

    /** The guilds as the guild file holds them now. */
    JsonArray guilds() throws IOException {
        return JsonParser.parseString(Files.readString(guildFile())).getAsJsonObject().getAsJsonArray("guilds");
    }

    JsonObject guild(int i) throws IOException { return guilds().get(i).getAsJsonObject(); }

    /** alice (Chef, client with the mod or not) and bob (Recrue) in guild « Les Loups ». */
    String guild(boolean aliceModded) {
        return run("join alice" + (aliceModded ? " mod" : ""), "join bob", "alice /g create Les Loups", "alice /g invite bob", "bob /g accept");
    }
}
