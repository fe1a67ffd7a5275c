/*
 * Keeps one shared 54-slot container per guild id in memory and stores all of them in a single NBT
 * file next to the guild file. open gives every member who opens the vault the same cached
 * container, so edits are shared live. inventory loads a guild's slots from the file the first
 * time it is needed. saveAll writes every cached container back and keeps the entries of other
 * guilds. open and inventory never write, so changes reach disk only through saveAll.
 */
package fr.telsavel.guild;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.server.MinecraftServer;

/** Coffre partagé : un inventaire de 54 cases par guilde, le même pour tous ses membres. */
public final class GuildVault {
    /**
     * Maps a guild id to its container and is filled lazily by inventory. Nothing in this class
     * removes entries, so every vault opened since start stays cached and is rewritten by each
     * saveAll.
     */
    private static final Map<Integer, class_1277> LOADED = new ConcurrentHashMap<>();

    private GuildVault() {}

    public static void open(class_3222 p, Guild g) {
        class_1277 inv = inventory(p.method_5682(), g.id);
        String title = "Coffre · " + g.name;
        p.method_17355(new class_3908() {
            @Override public class_2561 method_5476() { return class_2561.method_43470(title); }
            @Override public class_1703 createMenu(int syncId, class_1661 pi, class_1657 pl) {
                return new class_1707(class_3917.field_17327, syncId, pi, inv, 6);
            }
        });
    }

    /** À côté du fichier de guilde, là où le store l'a attaché (volume partagé, sinon config/ du serveur). */
    private static Path file(MinecraftServer server) {
        Path guilds = GuildMod.STORE.file();
        return guilds != null ? guilds.resolveSibling("telsavel-vaults.dat") : server.method_3831().resolve("config").resolve("telsavel-vaults.dat");
    }

    private static class_2487 read(MinecraftServer server) {
        // A missing file, or any read or parse error, yields an empty compound, so callers see no
        // vaults instead of an exception.
        try { Path f = file(server); if (Files.isRegularFile(f)) return class_2507.method_30613(f, class_2505.method_53898()); }
        catch (Exception ignored) { }
        return new class_2487();
    }

    /** Chargé depuis le fichier au premier usage après un démarrage. */
    private static class_1277 inventory(MinecraftServer server, int id) {
        return LOADED.computeIfAbsent(id, k -> {
            class_1277 inv = new class_1277(54);
            // Each guild's entry is keyed by its id as a decimal string, so guild 7 is stored
            // under "7".
            class_2499 list = read(server).method_10554(k.toString(), 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 t = list.method_10602(i);
                // The slot byte is read as unsigned. A stored -1 becomes 255 and is dropped by the
                // 54 check, as is any slot outside 0..53. Stacks that fail to decode are skipped.
                int slot = t.method_10571("Slot") & 255;
                if (slot < 54) class_1799.method_57360(server.method_30611(), t).ifPresent(s -> inv.method_5447(slot, s));
            }
            return inv;
        });
    }

    /** Réécrit le contenu complet de chaque coffre chargé ; les autres guildes restent telles quelles dans le fichier. */
    public static void saveAll(MinecraftServer server) {
        // With no vault loaded, the file is left untouched.
        if (LOADED.isEmpty()) return;
        // Starting from the file's current content keeps the entries of guilds whose vault was not
        // loaded since start.
        class_2487 root = read(server);
        for (Map.Entry<Integer, class_1277> e : LOADED.entrySet()) {
            class_2499 list = new class_2499();
            for (int i = 0; i < 54; i++) {
                class_1799 s = e.getValue().method_5438(i);
                // Empty slots are not written. An emptied vault is saved as an empty list, which
                // replaces its old entry.
                if (s.method_7960()) continue;
                class_2487 t = new class_2487();
                t.method_10567("Slot", (byte) i);
                list.add(s.method_57376(server.method_30611(), t));
            }
            root.method_10566(e.getKey().toString(), list);
        }
        // Any failure to create the folder or write the file is ignored silently.
        try { Path f = file(server); Files.createDirectories(f.getParent()); class_2507.method_30614(root, f); }
        catch (Exception ignored) { }
    }
}
