// Stand-in host console: starts the stand-in dedicated server in a run folder, loads the mod
// through the stand-in loader and plays lines read from standard input (see README).

package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

/**
 * Feeds each input line to the server, choosing the action by its first word, and returns the log
 * lines written since the last call, because the server's logger appends to a buffer that take()
 * empties. A line whose first word is not a known keyword is split at " /" into a player name and
 * a command. Any exception is logged as an error rather than thrown. Players are looked up by the
 * name given at join. main reads lines until end of input or "stop", then stops the server if it
 * is still running.
 */
public final class Console {
    private final StringBuilder out = new StringBuilder();
    private final Map<String, class_3222> players = new HashMap<>();
    public final MinecraftServer server;
    private boolean stopped;

    public Console(Path runDir) {
        server = new MinecraftServer(runDir, l -> out.append(l).append('\n'));
        server.start();
    }

    public static void main(String[] args) throws Exception {
        Console c = new Console(Paths.get(args.length > 0 ? args[0] : "run/world1"));
        System.out.print(c.take());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !c.stopped && (line = in.readLine()) != null; ) System.out.print(c.exec(line));
        if (!c.stopped) System.out.print(c.exec("stop"));
    }

    private String take() { String s = out.toString(); out.setLength(0); return s; }

    /** One input line; returns what the server printed for it. */
    public String exec(String line) {
        String[] w = line.trim().split(" ");
        try {
            switch (w[0]) {
                case "", "#" -> { }
                case "join" -> players.put(w[1], server.join(w[1], w.length > 2 && w[2].equals("mod")));
                case "tab" -> server.log("complétions : " + server.complete(p(w[1]), line.substring(line.indexOf('/'))));
                case "move" -> { class_3222 p = p(w[1]); p.x = Double.parseDouble(w[2]); p.z = Double.parseDouble(w[3]);
                    if (w.length > 4) p.world = server.world(w[4]); }
                case "op" -> p(w[1]).permissionLevel = 4;
                case "break", "use" -> {
                    class_3222 p = p(w[1]);
                    p.held = w.length > 5 ? new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(w[5]))) : class_1799.field_8037;
                    class_2338 pos = new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                    boolean ok = w[0].equals("break") ? server.breakBlock(p, pos) : server.useBlock(p, pos) != class_1269.field_5814;
                    server.log(w[0] + " " + (ok ? "permis" : "annulé"));
                }
                case "slot" -> { class_3222 p = p(w[1]); p.field_7512.method_7593(Integer.parseInt(w[2]), 0, class_1713.field_7790, p); menu(p); }
                case "put" -> {
                    class_3222 p = p(w[1]);
                    class_1799 s = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(w[3])), w.length > 4 ? Integer.parseInt(w[4]) : 1);
                    ((class_1707) p.field_7512).method_7629().method_5447(Integer.parseInt(w[2]), s);
                    menu(p);
                }
                case "screen" -> {
                    class_437 s = render().field_1755;
                    if (s != null) s.method_25402(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
                    shown();
                }
                case "png" -> { class_332 g = shown(); ImageIO.write(g.image, "png", new File(w[1])); server.log("écran enregistré : " + w[1]); }
                case "servers" -> {
                    // Stands in for the optional unified menu mod: Net.sendUi(p, UiJson.servers(p, world)).
                    FabricLoader l = FabricLoader.getInstance();
                    java.lang.reflect.Field f = l.modClass("fr.telsavel.guild.GuildMod").getDeclaredField("WORLD");
                    f.setAccessible(true);
                    Object world = f.get(null);
                    Object json = l.modClass("fr.telsavel.guild.UiJson").getMethod("servers", class_3222.class, String.class).invoke(null, p(w[1]), world);
                    l.modClass("fr.telsavel.guild.Net").getMethod("sendUi", class_3222.class, String.class).invoke(null, p(w[1]), json);
                }
                case "tick" -> { int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; for (int i = 0; i < n; i++) server.tick(); server.log(n + " ticks"); }
                case "stop" -> { server.stop(); stopped = true; }
                default -> {
                    int k = line.indexOf(" /");
                    if (k < 0) throw new IllegalArgumentException("ligne inconnue");
                    server.command(p(line.substring(0, k).trim()), line.substring(k + 1).trim());
                }
            }
        } catch (Exception e) { server.log("erreur : " + e); }
        return take();
    }

    private class_3222 p(String name) {
        class_3222 p = players.get(name);
        if (p == null) throw new IllegalArgumentException("joueur inconnu : " + name);
        return p;
    }

    private void menu(class_3222 p) { if (p.field_7512 != null) server.showMenu(p, "ouvert"); }

    private static class_310 render() {
        class_310 mc = class_310.method_1551();
        if (mc == null) throw new IllegalStateException("aucun client moddé");
        if (mc.field_1755 != null) mc.field_1755.method_25394(new class_332(), -1, -1, 0);
        return mc;
    }

    /** Draws the client's screen and prints its texts. */
    private class_332 shown() {
        class_332 g = new class_332();
        class_437 s = render().field_1755;
        if (s != null) s.method_25394(g, -1, -1, 0);
        server.log("[client] " + (s == null ? "aucun écran" : s.getClass().getSimpleName() + " : " + String.join(" | ", g.texts)));
        return g;
    }
}
