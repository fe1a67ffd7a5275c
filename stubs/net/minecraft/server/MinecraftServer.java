// Stand-in for Minecraft 1.21.1's dedicated server (a host program, not rebuilt): run folder,
// players, commands, ticks, events, payload transport to the one modded client or to the proxy.

package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class MinecraftServer {
    private static MinecraftServer current;
    private final Path runDir;
    private final Consumer<String> out;
    private final class_3324 players = new class_3324();
    private final class_5455.class_6890 registries = new class_5455.class_6890() { };
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final Map<String, class_1937> worlds = new HashMap<>();
    private class_3222 clientPlayer;

    public MinecraftServer(Path runDir, Consumer<String> out) { this.runDir = runDir; this.out = out; }

    public static MinecraftServer current() { return current; }
    public Path method_3831() { return runDir; }
    public class_3324 method_3760() { return players; }
    public class_5455.class_6890 method_30611() { return registries; }
    public int method_3788() { return players.method_14571().size(); }

    /** Loads the mod (main entrypoints), registers its commands, then SERVER_STARTED. */
    public void start() {
        try { Files.createDirectories(runDir); } catch (IOException e) { throw new UncheckedIOException(e); }
        current = this;
        Event.resetAll(); PayloadTypeRegistry.reset(); ServerPlayNetworking.reset(); ClientPlayNetworking.reset(); class_310.shutdown();
        FabricLoader.boot(EnvType.SERVER);
        for (ModInitializer m : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) m.onInitialize();
        // The registry-access argument is null here, while Fabric passes a real one.
        for (CommandRegistrationCallback c : CommandRegistrationCallback.EVENT.listeners()) c.register(commands, null, class_2170.class_5364.field_25421);
        // Only SERVER_STARTED fires; SERVER_STARTING, which Fabric raises before it, is never
        // raised here.
        for (ServerLifecycleEvents.ServerStarted l : ServerLifecycleEvents.SERVER_STARTED.listeners()) l.onServerStarted(this);
        log("Serveur démarré dans " + runDir);
    }

    public void stop() {
        // Only SERVER_STOPPING fires; SERVER_STOPPED, which Fabric raises after shutdown, never
        // does here.
        for (ServerLifecycleEvents.ServerStopping l : ServerLifecycleEvents.SERVER_STOPPING.listeners()) l.onServerStopping(this);
        class_310.shutdown();
        log("Serveur arrêté");
    }

    /**
     * Fires only END_SERVER_TICK, with no START_SERVER_TICK and no world ticks, unlike the game
     * loop.
     */
    public void tick() { for (ServerTickEvents.EndTick l : ServerTickEvents.END_SERVER_TICK.listeners()) l.onEndTick(this); }

    public class_1937 world(String dim) { return worlds.computeIfAbsent(dim, d -> new class_1937(d, false)); }

    /** A player joins; with the mod, the client (one at a time) loads the client entrypoints and follows this player. */
    public class_3222 join(String name, boolean modded) {
        class_3222 p = new class_3222(this, name, world("overworld"), modded);
        players.method_14571().removeIf(o -> name(o).equals(name)); // a second login replaces the first
        players.method_14571().add(p);
        if (modded) {
            if (class_310.method_1551() == null) {
                class_310.start();
                for (ClientModInitializer c : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) c.onInitializeClient();
            }
            clientPlayer = p;
        }
        log(name + " a rejoint" + (modded ? " (client moddé)" : " (vanilla)"));
        // The packet sender given to JOIN listeners is null here, whereas Fabric gives each
        // listener a working sender.
        for (ServerPlayConnectionEvents.Join l : ServerPlayConnectionEvents.JOIN.listeners()) l.onPlayReady(new class_3244(p), null, this);
        return p;
    }

    public void command(class_3222 p, String line) {
        try { commands.execute(line.startsWith("/") ? line.substring(1) : line, new class_2168(this, p)); }
        catch (CommandSyntaxException e) { tell(p, class_2561.method_43470(e.getMessage())); }
    }

    public List<String> complete(class_3222 p, String partial) {
        List<String> r = new ArrayList<>();
        for (Suggestion s : commands.getCompletionSuggestions(partial.startsWith("/") ? partial.substring(1) : partial, new class_2168(this, p)).join().getList()) r.add(s.getText());
        return r;
    }

    /** false when a listener cancels the break. */
    public boolean breakBlock(class_3222 p, class_2338 pos) {
        // Listeners see a blank block state and a null block entity rather than the block at pos.
        // When none cancels, nothing is broken and no AFTER event fires, unlike the game.
        for (PlayerBlockBreakEvents.Before l : PlayerBlockBreakEvents.BEFORE.listeners())
            if (!l.beforeBlockBreak(p.method_37908(), p, pos, new class_2680(), null)) return false;
        return true;
    }

    public class_1269 useBlock(class_3222 p, class_2338 pos) {
        for (UseBlockCallback l : UseBlockCallback.EVENT.listeners()) {
            // Only the main hand is tried, whereas the game fires the event again for the off hand
            // when the main hand passes.
            class_1269 r = l.interact(p, p.method_37908(), class_1268.field_5808, new class_3965(pos));
            if (r != class_1269.field_5811) return r;
        }
        return class_1269.field_5811;
    }

    public boolean clientReceives(class_3222 p, class_2960 id) { return p == clientPlayer && class_310.method_1551() != null && ClientPlayNetworking.handles(id); }

    /** Encoded with the S2C codec; the client decodes it, or else the proxy reads the raw bytes. */
    public void toClient(class_3222 p, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(id);
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        byte[] bytes = buf.array();
        if (clientReceives(p, id)) {
            ClientPlayNetworking.receive(codec.decode(new class_9129(bytes)));
            class_437 s = class_310.method_1551().field_1755;
            log("[client] " + id + " reçu, écran : " + (s == null ? "aucun" : s.getClass().getSimpleName()));
        } else log("[proxy] " + name(p) + " → " + new String(bytes, StandardCharsets.UTF_8));
    }

    /** From the client: encoded with the C2S codec, decoded, handed to the server receiver. */
    public void fromClient(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codec(payload.method_56479().id());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        ServerPlayNetworking.receive(clientPlayer, codec.decode(new class_9129(buf.array())));
    }

    public void tell(class_3222 p, class_2561 text) { log("[" + name(p) + "] " + plain(text)); }

    /** Text with each click command after its label: [Accepter]{/g accept}. */
    public static String plain(class_2561 t) {
        StringBuilder b = new StringBuilder(t instanceof class_5250 m ? m.literal() : t.getString());
        class_2558 click = t.method_10866().method_10970();
        if (click != null) b.append('{').append(click.method_10844()).append('}');
        for (class_2561 s : t.method_10855()) b.append(plain(s));
        return b.toString();
    }

    public void showMenu(class_3222 p, String title) {
        log("[" + name(p) + "] menu « " + title + " »");
        if (p.field_7512 instanceof class_1707 h) {
            class_1263 inv = h.method_7629();
            for (int i = 0; i < inv.method_5439(); i++) {
                class_1799 s = inv.method_5438(i);
                if (!s.method_7960()) log("  " + i + ": " + class_7923.field_41178.method_10221(s.method_7909()).method_12832()
                        + (s.method_7947() > 1 ? " x" + s.method_7947() : "") + " « " + s.method_7964().getString() + " »");
            }
        }
    }

    public void log(String line) { out.accept(line); }
    private static String name(class_1657 p) { return p.method_5477().getString(); }
}
