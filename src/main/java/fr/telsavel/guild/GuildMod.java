/*
 * Runs a guild system for the server: chat commands, a claim map and block protection, all over
 * one shared GuildStore. Commands and menu clicks look the caller up with STORE.byPlayer, check
 * rank or Perms, then change the guild only through STORE.edit(id, lambda). Later reads fetch the
 * guild again instead of trusting the earlier snapshot. The guild menu tries three paths in turn:
 * a menu opened by reflection, a client interface sent through Net, then a 54-slot chest console
 * drawn by fill, whose clicks go to onSlot and use a per-player Session. Claims are keyed by world
 * id, dimension string and chunk X/Z. The break and use callbacks check those keys, and a tick
 * counter runs Pop.write and GuildVault.saveAll on fixed intervals.
 */
package fr.telsavel.guild;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/** Telsavel Guild — guildes, territoire, menus. */
public final class GuildMod implements ModInitializer {

    /**
     * Shared by commands, menu handlers and protection callbacks. Reads go through byPlayer,
     * byName, ownerOfClaim and all, and writes through edit with a lambda keyed by guild id, so a
     * Guild read before an edit can be stale.
     */
    static final GuildStore STORE = new GuildStore();
    /** Sessions console (onglet membres) par joueur. */
    private static final Map<UUID, Session> SESSIONS = new ConcurrentHashMap<>();
    /**
     * 15 × 60 × 1000 = 900000 ms; it is added to System.currentTimeMillis() when an invite is
     * created, giving the invite's expiry time.
     */
    private static final long INVITE_MS = 15 * 60 * 1000L;

    // ── Onglet Monde ──
    static volatile String WORLD = "unknown";   // spawn | ressource1..3 | nom du dossier
    /**
     * Only the END_SERVER_TICK handler increments this counter. The periodic tasks fire when it is
     * a multiple of their interval.
     */
    private static int ticks = 0;

    /**
     * Common networking is registered in every environment. Everything after the environment check
     * runs only on a dedicated server.
     */
    @Override
    public void onInitialize() {
        Net.registerCommon();
        // On a non-server environment the method returns here, so no commands, events or
        // protection are registered.
        if (FabricLoader.getInstance().getEnvironmentType()
                != net.fabricmc.api.EnvType.SERVER) return;
        Net.registerBungee();

        // Runs on each command registration pass. "g" is passed as the root, so register can build
        // the same tree under any literal.
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> {
            register(d, "g");
            registerServeur(d);   // navigation des mondes
        });

        // SERVER_STARTED attaches the store and fixes WORLD, and stopping saves every vault. Until
        // the start callback runs, WORLD stays "unknown".
        ServerLifecycleEvents.SERVER_STARTED.register(GuildMod::onStarted);
        ServerLifecycleEvents.SERVER_STOPPING.register(GuildVault::saveAll);
        // The join hook forwards the connection handler's player field to onJoin, which announces
        // a pending invitation.
        ServerPlayConnectionEvents.JOIN.register((h, s, sv) -> onJoin(h.field_14140));

        // Returning false from this BEFORE callback cancels the break, so canEdit's answer decides
        // the break directly.
        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, st, be) -> canEdit(p, w, pos));
        UseBlockCallback.EVENT.register(GuildMod::onUse);
        UiActions.register();

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ticks++;
            // Pop.write receives the WORLD alias computed at start, not the raw folder name.
            if (ticks % 100 == 0) Pop.write(server, WORLD);   // toutes les ~5 sec
            // Each 200th tick is also a 100th tick, so on those ticks the population write runs
            // just before the save.
            if (ticks % 200 == 0) GuildVault.saveAll(server); // sauvegarde périodique
        });
    }

    private static void onStarted(MinecraftServer server) {
        // The store is attached to the server's directory path first, then WORLD is derived from
        // the same path in worldId.
        STORE.attach(server.method_3831());
        WORLD = worldId(server);
    }

    /**
     * Nom stable du monde, déduit du nom du dossier du serveur
     * (repli sur user.dir), avec quelques alias connus.
     */
    static String worldId(MinecraftServer server) {
        // The name starts empty so both fallbacks apply when the lookup fails. Example: a server
        // in /srv/world2 gives "world2", which maps to "ressource1". A folder named "survie" is
        // returned unchanged.
        String folder = "";
        try {
            // Any Throwable from the path lookup is swallowed, leaving folder empty so the
            // user.dir fallback runs.
            java.nio.file.Path p = server.method_3831().toAbsolutePath().normalize();
            // getFileName() returns null for a root path such as "/", which is treated like an
            // empty name.
            folder = (p.getFileName() == null) ? "" : p.getFileName().toString();
        } catch (Throwable ignored) {}
        // The fallback runs for an empty name and also for a literal "." name.
        if (folder.isEmpty() || ".".equals(folder)) {
            try {
                java.nio.file.Path p = java.nio.file.Paths.get(System.getProperty("user.dir"))
                        .toAbsolutePath().normalize();
                folder = (p.getFileName() == null) ? "" : p.getFileName().toString();
            } catch (Throwable ignored) {}
        }
        // When both lookups fail, "unknown" is returned. It matches none of the aliases, and
        // goTo's regex rejects it, so "already there" is never reported for it.
        if (folder.isEmpty()) folder = "unknown";
        // Alias connus
        if ("world1".equals(folder)) return "spawn";
        if ("world2".equals(folder)) return "ressource1";
        if ("world3".equals(folder)) return "ressource2";
        if ("lobby".equals(folder)) return "ressource3";
        // Sinon le nom du dossier fait foi
        return folder;
    }

    /**
     * This is the only world check that blocks claiming. Other worlds, including an "unknown" one,
     * allow claims.
     */
    private static boolean isSpawnWorld() {
        return "spawn".equals(WORLD);
    }

    // ─────────────────────────── commandes /g ───────────────────────────

    private static void register(CommandDispatcher<class_2168> d, String root) {
        // The bare root runs helpOrAccess. greedyString takes the rest of the line, spaces
        // included, for guild names and texts, while word stops at the first space, which fits
        // player names.
        d.register(lit(root).executes(GuildMod::helpOrAccess)
                .then(lit("create").then(arg("nom", StringArgumentType.greedyString()).executes(GuildMod::create)))
                .then(lit("invite").then(arg("joueur", StringArgumentType.word()).suggests(GuildMod::suggestOnline).executes(GuildMod::invite)))
                .then(lit("promote").then(arg("joueur", StringArgumentType.word()).suggests(GuildMod::suggestMembers).executes(c -> rankCmd(c, true))))
                .then(lit("demote").then(arg("joueur", StringArgumentType.word()).suggests(GuildMod::suggestMembers).executes(c -> rankCmd(c, false))))
                .then(lit("claim").executes(GuildMod::claimHere))
                .then(lit("unclaim").executes(GuildMod::unclaimHere))
                .then(lit("access").executes(GuildMod::access))
                .then(lit("chest").executes(GuildMod::chest))
                .then(lit("coffre").executes(GuildMod::chest))
                .then(lit("accept").executes(GuildMod::accept))
                .then(lit("deny").executes(GuildMod::denyInvite))
                .then(lit("leave").executes(GuildMod::leave))
                .then(lit("kick").then(arg("joueur", StringArgumentType.word()).suggests(GuildMod::suggestMembers).executes(GuildMod::kick)))
                .then(lit("disband").executes(GuildMod::disband))
                .then(lit("info").executes(GuildMod::info))
                .then(lit("motd").then(arg("texte", StringArgumentType.greedyString()).executes(GuildMod::setMotd)))
                .then(lit("desc").then(arg("texte", StringArgumentType.greedyString()).executes(GuildMod::setDesc)))
        );
    }

    /**
     * Two roots share the same handlers. Only "serveur" offers suggestions, and goTo validates the
     * target for both.
     */
    private static void registerServeur(CommandDispatcher<class_2168> d) {
        // Menu Monde
        d.register(lit("serveur").executes(GuildMod::openServeur)
                .then(arg("cible", StringArgumentType.word())
                        .suggests((c, b) -> { b.suggest("spawn"); b.suggest("ressource1");
                            // The suggestions are a fixed list. "bookmark" is an alias that goTo
                            // resolves through Bookmarks.
                            b.suggest("ressource2"); b.suggest("ressource3"); b.suggest("bookmark"); return b.buildFuture(); })
                        .executes(GuildMod::serveurGo)));
        d.register(lit("server").executes(GuildMod::openServeur)
                .then(arg("cible", StringArgumentType.word()).executes(GuildMod::serveurGo)));
    }

    // ─────────────────────────── suggestions ───────────────────────────

    private static CompletableFuture<Suggestions> suggestOnline(CommandContext<class_2168> c, SuggestionsBuilder b) {
        // Suggests every online player's name, including guild members and the caller. invite
        // rejects those cases later.
        for (class_3222 p : c.getSource().method_9211().method_3760().method_14571())
            b.suggest(p.method_5477().getString());
        return b.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestMembers(CommandContext<class_2168> c, SuggestionsBuilder b) {
        // method_9207 is the same call player() wraps in a try. Any exception here, such as from a
        // non-player source, just yields no suggestions.
        try {
            class_3222 me = c.getSource().method_9207();
            Guild g = STORE.byPlayer(me.method_5667());
            // Suggests only the caller's own guild members, in stored order.
            if (g != null) for (Member m : g.members) b.suggest(m.name);
        } catch (Exception ignored) {}
        return b.buildFuture();
    }

    // ─────────────────────────── guilde ───────────────────────────

    private static int helpOrAccess(CommandContext<class_2168> c) {
        // With no guild the command prints help; otherwise it opens the guild console.
        class_3222 me = player(c);
        if (me == null) return 0;
        if (STORE.byPlayer(me.method_5667()) == null) return help(c);
        return openConsole(me);
    }

    private static int help(CommandContext<class_2168> c) {
        // These lines are sent as plain feedback to the source; the command always returns 1.
        msg(c, "/g create <nom> — crée une guilde (tu es Chef)");
        msg(c, "/g invite <joueur> · /g accept · /g deny");
        msg(c, "/g promote <joueur> · /g demote <joueur> · /g kick <joueur>");
        msg(c, "/g claim · /g unclaim — chunk où tu es (ressources)");
        msg(c, "/g access — ouvre le menu Guilde (aussi /menu)");
        msg(c, "/g chest · /g coffre — coffre partagé de la guilde");
        msg(c, "/g motd <texte> · /g desc <texte>");
        msg(c, "/g leave · /g disband · /g info");
        msg(c, "/serveur — ouvre le menu Monde (aussi /menu monde)");
        return 1;
    }

    private static int create(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        // The name is trimmed before the length check: "  ab " becomes "ab" (2 characters) and is
        // rejected.
        String name = StringArgumentType.getString(c, "nom").trim();
        if (name.length() < 3 || name.length() > 20)
            return fail(c, "Nom de guilde : 3 à 20 caractères.");
        // Allows ASCII letters and digits, underscore, space, the À-ÿ range, apostrophe and
        // hyphen. matches() requires the whole name to fit.
        if (!name.matches("[A-Za-z0-9_ À-ÿ'-]+"))
            return fail(c, "Nom invalide (lettres, chiffres, espaces).");
        if (STORE.byPlayer(me.method_5667()) != null)
            return fail(c, "Tu es déjà dans une guilde. /g leave pour partir.");
        // byName is checked here, but create can still return null, for example if another command
        // raced in between. That case is handled just below.
        if (STORE.byName(name) != null) return fail(c, "Ce nom de guilde est déjà pris.");
        Guild g = STORE.create(name, me.method_5667(), nameOf(me));
        if (g == null) return fail(c, "Impossible de créer la guilde (déjà dans une, ou nom pris).");
        ok(me, "Guilde « " + g.name + " » créée. Tu es Chef. /g access pour la console.");
        return 1;
    }

    private static int invite(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) return fail(c, "Tu n'as pas de guilde.");
        Member m = g.member(me.method_5667());
        // Requires the "invite" permission through Perms, not the member's canInvite flag
        // directly.
        if (m == null || !Perms.allows(g, m, "invite")) return fail(c, "Tu n'as pas le droit d'inviter.");
        String targetName = StringArgumentType.getString(c, "joueur");
        // The target must be online; the lookup is by the typed name.
        class_3222 target = c.getSource().method_9211().method_3760().method_14566(targetName);
        if (target == null) return fail(c, "Joueur introuvable ou hors-ligne : " + targetName);
        if (target.method_5667().equals(me.method_5667())) return fail(c, "Tu ne peux pas t'inviter toi-même.");
        if (STORE.byPlayer(target.method_5667()) != null) return fail(c, targetName + " est déjà dans une guilde.");
        String realName = nameOf(target);
        UUID tid = target.method_5667();
        // Expired invites are pruned first so they cannot block a fresh one. If an invite for the
        // same player already exists, none is added and the original expiry stays.
        STORE.edit(g.id, gg -> {
            gg.pruneInvites();
            if (gg.inviteOf(tid, realName) == null)
                gg.invites.add(new Invite(tid, realName, System.currentTimeMillis() + INVITE_MS));
        });
        ok(me, "Invitation envoyée à " + realName + ".");
        // Notif cliquable sur le client de la cible.
        class_5250 n = class_2561.method_43470("Invitation dans la guilde « " + g.name + " » — ").method_27692(class_124.field_1077);
        n.method_10852(click("[Accepter]", "/g accept", class_124.field_1065));
        n.method_10852(class_2561.method_43470(" "));
        n.method_10852(click("[Refuser]", "/g deny", class_124.field_1079));
        target.method_7353(n, false);
        return 1;
    }

    private static int accept(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        if (STORE.byPlayer(me.method_5667()) != null) return fail(c, "Tu es déjà dans une guilde.");
        UUID mid = me.method_5667(); String mName = nameOf(me);
        // Cherche une invitation sur n'importe quelle guilde.
        Guild g = findInviteGuild(mid, mName);
        // A one-element array lets the lambda report success. It stays -1 if the edit body returns
        // early (already a member, or the invite is gone), which is reported as an expired
        // invitation.
        int[] joined = { -1 };
        if (g == null) return fail(c, "Aucune invitation en attente.");
        STORE.edit(g.id, gg -> {
            if (gg.member(mid) != null) return;
            // The invite is looked up again inside the edit, because the earlier match came from
            // an outside snapshot.
            Invite inv = gg.inviteOf(mid, mName);
            if (inv == null) return;
            gg.invites.remove(inv);
            // New members join at RECRUE with claim access on and invite off, whatever the role
            // defaults say.
            Member nm = new Member(mid, mName, Rank.RECRUE);
            nm.canAccess = true;   // accès claims par défaut
            nm.canInvite = false;
            gg.members.add(nm);
            joined[0] = gg.id;
        });
        if (joined[0] < 0) return fail(c, "Invitation expirée.");
        ok(me, "Tu as rejoint « " + g.name + " ». /g access");
        return 1;
    }

    private static int denyInvite(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        // Removes only the invite held by the first guild found. Invitations from other guilds
        // remain and will be announced again on join.
        Guild g = findInviteGuild(me.method_5667(), nameOf(me));
        if (g == null) return fail(c, "Aucune invitation.");
        UUID mid = me.method_5667(); String mName = nameOf(me);
        STORE.edit(g.id, gg -> { Invite inv = gg.inviteOf(mid, mName); if (inv != null) gg.invites.remove(inv); });
        ok(me, "Invitation refusée.");
        return 1;
    }

    private static Guild findInviteGuild(UUID uuid, String name) {
        // A linear scan of every guild. The order of STORE.all() decides which guild wins when
        // several match.
        for (Guild g : STORE.all()) if (g.inviteOf(uuid, name) != null) return g;
        return null;
    }

    // promote / demote
    private static int rankCmd(CommandContext<class_2168> c, boolean up) {
        class_3222 me = player(c); if (me == null) return 0;
        String name = StringArgumentType.getString(c, "joueur");
        // changeRank already told the player why it failed. fail adds a short summary to the
        // command source.
        return changeRank(me, name, up) ? 1 : fail(c, up ? "Impossible de promouvoir." : "Impossible de rétrograder.");
    }

    /**
     * Shared by /g promote, /g demote and console slots 47/48. The checks run in order: guild,
     * both members, management rank, not self, not the chief. Then a non-chief may only touch
     * strictly lower levels and may only move a target to a level still below their own.
     */
    static boolean changeRank(class_3222 me, String targetName, boolean up) {
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) { tell(me, "Pas de guilde.", class_124.field_1079); return false; }
        Member actor = g.member(me.method_5667());
        Member tgt = g.memberByName(targetName);
        if (actor == null || tgt == null) { tell(me, "Joueur introuvable dans la guilde.", class_124.field_1079); return false; }
        if (!actor.rank.canManage()) { tell(me, "Chef ou Sous-chef uniquement.", class_124.field_1079); return false; }
        if (tgt.uuid.equals(actor.uuid)) { tell(me, "Pas sur toi-même.", class_124.field_1079); return false; }
        if (tgt.rank == Rank.CHEF) { tell(me, "On ne touche pas au Chef.", class_124.field_1079); return false; }
        if (actor.rank != Rank.CHEF && tgt.rank.level >= actor.rank.level) {
            tell(me, "Tu ne gères que les grades plus bas.", class_124.field_1079); return false;
        }
        // up() and down() return the same rank at their limit, which the next line treats as
        // "already at the top or bottom".
        Rank to = up ? tgt.rank.up() : tgt.rank.down();
        if (to == tgt.rank) { tell(me, up ? "Déjà au max (Sous-chef)." : "Déjà Recrue.", class_124.field_1079); return false; }
        // Empêche un non-chef de monter quelqu'un à son propre grade.
        if (actor.rank != Rank.CHEF && to.level >= actor.rank.level) {
            tell(me, "Tu ne peux pas monter quelqu'un à ton grade.", class_124.field_1079); return false;
        }
        UUID tid = tgt.uuid;
        // The member is looked up again by UUID inside the edit. Moving to a managing rank also
        // turns canInvite on; a demotion leaves canInvite as it was.
        STORE.edit(g.id, gg -> { Member m = gg.member(tid); if (m != null) { m.rank = to;
            if (to.canManage()) m.canInvite = true; } });
        tell(me, tgt.name + " → " + to.label, class_124.field_1065);
        return true;
    }

    private static int kick(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        return kickName(me, StringArgumentType.getString(c, "joueur")) ? 1 : fail(c, "Impossible d'exclure.");
    }

    /**
     * Used by /g kick. Needs the "kick" permission, refuses the chief and self, and lets a
     * non-chief remove only lower levels.
     */
    static boolean kickName(class_3222 me, String targetName) {
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) { tell(me, "Pas de guilde.", class_124.field_1079); return false; }
        Member actor = g.member(me.method_5667());
        Member tgt = g.memberByName(targetName);
        if (actor == null || tgt == null || !Perms.allows(g, actor, "kick")) {
            tell(me, "Pas le droit d'exclure un membre.", class_124.field_1079); return false;
        }
        if (tgt.rank == Rank.CHEF || tgt.uuid.equals(actor.uuid)) {
            tell(me, "Tu ne peux pas exclure le Chef / toi-même.", class_124.field_1079); return false;
        }
        if (actor.rank != Rank.CHEF && tgt.rank.level >= actor.rank.level) {
            tell(me, "Grade trop haut.", class_124.field_1079); return false;
        }
        UUID tid = tgt.uuid;
        // The removal is keyed by UUID, so a name change between lookup and edit does not matter.
        STORE.edit(g.id, gg -> { Member m = gg.member(tid); if (m != null) gg.members.remove(m); });
        tell(me, tgt.name + " exclu de la guilde.", class_124.field_1065);
        return true;
    }

    private static int leave(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) return fail(c, "Pas de guilde.");
        Member m = g.member(me.method_5667());
        // A chief cannot leave while others remain. They must disband or hand over the chief rank
        // first.
        if (m != null && m.rank == Rank.CHEF && g.members.size() > 1)
            return fail(c, "Chef : /g disband ou promeus un Sous-chef puis pars.");
        UUID id = me.method_5667();
        // The size comes from the snapshot read above. A sole member leaving deletes the whole
        // guild rather than leaving it empty.
        if (g.members.size() == 1) STORE.delete(g.id);
        else STORE.edit(g.id, gg -> { Member mm = gg.member(id); if (mm != null) gg.members.remove(mm); });
        // Drops the player's console session. session() would also replace it, because it is bound
        // to the old guild id.
        SESSIONS.remove(id);
        ok(me, "Tu as quitté « " + g.name + " ».");
        return 1;
    }

    private static int disband(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        Guild g = STORE.byPlayer(me.method_5667());
        Member m = g == null ? null : g.member(me.method_5667());
        // Only the chief can disband, and the null guild case falls into the same refusal.
        if (m == null || m.rank != Rank.CHEF) return fail(c, "Seul le Chef peut dissoudre.");
        STORE.delete(g.id); SESSIONS.remove(me.method_5667());
        ok(me, "Guilde « " + g.name + " » dissoute.");
        return 1;
    }

    private static int info(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) return fail(c, "Pas de guilde. /g create <nom>");
        // The counts come from the current snapshot.
        msg(c, "Guilde « " + g.name + " » — " + g.members.size() + " membres, " + g.claims.size() + " claims");
        // Members are listed in ranked() order, the same order as the console's member column.
        for (Member m : g.ranked())
            msg(c, "  " + m.rank.label + " · " + m.name
                    + (m.canAccess ? " · accès" : "") + (m.canInvite ? " · invite" : ""));
        return 1;
    }

    // ── claim / menu / chest ──

    private static int claimHere(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        // claimChunk sends its own messages, so this only maps its boolean to 1 or 0.
        return claimChunk(me, chunkX(me), chunkZ(me), true) ? 1 : 0;
    }

    private static int unclaimHere(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        return claimChunk(me, chunkX(me), chunkZ(me), false) ? 1 : 0;
    }

    private static int access(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        return openConsole(me);
    }

    private static int chest(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) return fail(c, "Pas de guilde. /g create <nom>");
        // Guards against a guild returned by byPlayer that does not list the caller.
        if (g.member(me.method_5667()) == null) return fail(c, "Tu n'es pas membre de cette guilde.");
        // Opens the shared chest for this guild.
        GuildVault.open(me, g);
        return 1;
    }

    private static int openServeur(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        // Asks the reflective menu for tab 1 first. The clickable chat lines below are only sent
        // when that menu is absent or fails.
        if (openUnifiedMenu(me, 1, 0)) return 1;   // sinon liens cliquables dans le chat
        tell(me, "Navigation / Warp — clique un monde :", class_124.field_1054);
        tell(me, "★ Marque-page ressources : /serveur bookmark", class_124.field_1077);
        class_5250 mb = class_2561.method_43470("");
        mb.method_10852(click("[Spawn]", "/serveur spawn", class_124.field_1065));
        mb.method_10852(class_2561.method_43470("  "));
        mb.method_10852(click("[Res 1]", "/serveur ressource1", class_124.field_1077));
        mb.method_10852(class_2561.method_43470("  "));
        mb.method_10852(click("[Res 2]", "/serveur ressource2", class_124.field_1077));
        mb.method_10852(class_2561.method_43470("  "));
        mb.method_10852(click("[Res 3]", "/serveur ressource3", class_124.field_1077));
        mb.method_10852(class_2561.method_43470("  "));
        mb.method_10852(click("[★ Bookmark]", "/serveur bookmark", class_124.field_1060));
        me.method_7353(mb, false);
        return 1;
    }

    private static int serveurGo(CommandContext<class_2168> c) {
        class_3222 me = player(c); if (me == null) return 0;
        return goTo(me, StringArgumentType.getString(c, "cible")) ? 1 : 0;
    }

    /** /serveur <cible> et le GOTO de l'écran Serveurs. */
    static boolean goTo(class_3222 me, String tgt) {
        // The aliases are matched case-insensitively and replaced by the player's bookmark; the
        // result is then validated like any typed target.
        if ("bookmark".equalsIgnoreCase(tgt) || "marque".equalsIgnoreCase(tgt) || "ressources".equalsIgnoreCase(tgt))
            tgt = Bookmarks.get(me.method_5667());
        // The whole string must be spawn or ressource1 to ressource3, case-sensitively, so "Spawn"
        // is rejected even though "Bookmark" is accepted above.
        if (!tgt.matches("spawn|ressource[123]")) { tell(me, "Monde : spawn, ressource1, ressource2, ressource3, bookmark", class_124.field_1079); return false; }
        // Compares against this server's WORLD alias, so a player is not sent to the world they
        // are already on.
        if (tgt.equals(WORLD)) { tell(me, "Tu es déjà sur " + tgt + ".", class_124.field_1079); return false; }
        ok(me, "Connexion vers " + tgt + "…");
        // The transfer is handed to Net, which was set up with registerBungee at init.
        Net.connect(me, tgt);
        return true;
    }

    private static int setMotd(CommandContext<class_2168> c) {
        return setMeta(c, true, StringArgumentType.getString(c, "texte"));
    }

    private static int setDesc(CommandContext<class_2168> c) {
        return setMeta(c, false, StringArgumentType.getString(c, "texte"));
    }

    /**
     * /g motd checks "editMotd" and /g desc checks "editInfo". Text over 80 characters is cut: a
     * 100-character text keeps characters 0..79.
     */
    private static int setMeta(CommandContext<class_2168> c, boolean motd, String text) {
        class_3222 me = player(c); if (me == null) return 0;
        Guild g = STORE.byPlayer(me.method_5667());
        Member m = g == null ? null : g.member(me.method_5667());
        if (m == null || !Perms.allows(g, m, motd ? "editMotd" : "editInfo")) return fail(c, "Pas le droit de modifier ça.");
        String clipped = text.length() > 80 ? text.substring(0, 80) : text;
        // The flag is captured by the lambda to choose which field to overwrite.
        STORE.edit(g.id, gg -> { if (motd) gg.motd = clipped; else gg.description = clipped; });
        ok(me, motd ? "Message du jour mis à jour." : "Description mise à jour.");
        return 1;
    }

    // ─────────────────────────── menu console ───────────────────────────

    private static int openConsole(class_3222 me) {
        // Without a guild, the reflective menu (tab 3) can still open; only when it also fails
        // does the player get the "no guild" message.
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) {
            // Pas de guilde : menu unifié quand même s'il est disponible.
            if (openUnifiedMenu(me, 3, 0)) return 1;
            tell(me, "Pas de guilde. /g create <nom>", class_124.field_1079); return 0;
        }
        // Every time the console opens, it refreshes the member's lastSeen and stored name, before
        // the display is chosen.
        STORE.edit(g.id, gg -> { Member m = gg.member(me.method_5667());
            if (m != null) { m.lastSeen = System.currentTimeMillis(); m.name = nameOf(me); } });
        // Menu unifié si le mod menu est présent (chargé par réflexion).
        if (openUnifiedMenu(me, 3, 0)) return 1;
        g = STORE.byPlayer(me.method_5667());    // re-lecture après l'edit
        if (g == null) { tell(me, "Pas de guilde. /g create <nom>", class_124.field_1079); return 0; }
        // Each open resets the gmap origin and selection to the player's current chunk, world and
        // dimension, and sets tab 2.
        Session s = session(me, g);
        s.originX = me.method_31476().field_9181; s.originZ = me.method_31476().field_9180;
        s.selX = s.originX; s.selZ = s.originZ;
        s.world = WORLD; s.dim = dimOf(me);
        s.tab = 2;
        // Client compatible : interface dédiée ; sinon console en coffre.
        if (Net.canUi(me)) { Net.sendUi(me, UiJson.guild(me, g, s)); return 1; }
        // 6 rows × 9 columns = 54 slots, which matches the slot arithmetic in fill, onSlot,
        // isMapSlot and mapChunk.
        class_1277 inv = new class_1277(54);
        fill(me, g, s, inv);
        // The factory hands the prepared inventory to GuildMenu, whose clicks come back through
        // onSlot.
        me.method_17355(new ConsoleFactory(g.name, me, inv));
        return 1;
    }

    /**
     * Looks up Actions.refresh by reflection. Any Throwable (class missing, method missing, or an
     * exception inside refresh) returns false, and the caller falls back.
     */
    private static boolean openUnifiedMenu(class_3222 me, int tab, int roomId) {
        try {
            Class.forName("fr.telsavel.menu.Actions")
                    .getMethod("refresh", class_3222.class, int.class, int.class, String.class)
                    .invoke(null, me, tab, roomId, "");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Slot map: column 0 selects members, column 1 is the divider, columns 2..8 on rows 0..4 are
     * the gmap, and 47..53 are buttons. Clicks elsewhere change nothing, but every click ends with
     * a redraw.
     */
    static void onSlot(class_3222 me, GuildMenu handler, int slot) {
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) { me.method_14247(); return; }
        Session s = session(me, g);

        // Colonne 0 : sélection d'un membre (lignes 0..5).
        if (slot % 9 == 0) {
            // Row plus page offset. Example: slot 27 is row 3, and on page 1 that gives index 3 +
            // 6 = 9.
            int idx = slot / 9 + s.page * 6;
            List<Member> list = g.ranked();
            // Clicking an empty row past the end of the list keeps the previous selection.
            if (idx < list.size()) s.selectedMember = list.get(idx).uuid;
        } else if (isMapSlot(slot)) {
            // Only moves the selection. Claiming waits for slot 51.
            int[] gridPos = mapChunk(slot, s);
            s.selX = gridPos[0];
            s.selZ = gridPos[1];
        } else if (slot == 47) { // Promouvoir
            if (s.selectedMember != null) {
                Member tgt = g.member(s.selectedMember);
                if (tgt != null) changeRank(me, tgt.name, true);
            } else tell(me, "Clique un membre à gauche.", class_124.field_1077);
        } else if (slot == 48) { // Rétrograder
            if (s.selectedMember != null) {
                Member tgt = g.member(s.selectedMember);
                if (tgt != null) changeRank(me, tgt.name, false);
            } else tell(me, "Clique un membre à gauche.", class_124.field_1077);
        } else if (slot == 49) { // Accès claims
            toggleAccess(me, g, s);
        } else if (slot == 50) { // Invitation
            toggleInvite(me, g, s);
        } else if (slot == 51) { // Claim / Unclaim
            // Chooses claim or unclaim by whether the player's own guild already holds the
            // selected chunk in the session's world and dimension.
            if (s.selX != null) {
                boolean mine = g.claimAt(s.world, s.dim, s.selX, s.selZ) != null;
                claimChunk(me, s.selX, s.selZ, !mine);
            } else tell(me, "Clique un chunk sur la gmap.", class_124.field_1077);
        } else if (slot == 52) { // membres suivants
            // Ceiling division: 7 members gives (7 + 5) / 6 = 2 pages. Math.max keeps at least 1
            // page, so the modulo never divides by zero.
            int pages = Math.max(1, (g.members.size() + 5) / 6);
            s.page = (s.page + 1) % pages;
        } else if (slot == 53) { // recentrer gmap sur le joueur
            // Moves the gmap back to the player's chunk but keeps the current selection.
            s.originX = me.method_31476().field_9181; s.originZ = me.method_31476().field_9180;
            s.world = WORLD; s.dim = dimOf(me);
        }
        // Re-reads after the click's edits. If the player no longer has a guild, the screen is
        // closed instead of drawn.
        Guild g2 = STORE.byPlayer(me.method_5667());
        if (g2 == null) { me.method_14247(); return; }
        fill(me, g2, s, handler.chest);
        // Redraws the chest with fill, then calls method_7623 on the handler.
        handler.method_7623();
    }

    /**
     * Only the chief may toggle claim access. A chief target is ignored without a message.
     */
    static void toggleAccess(class_3222 me, Guild g, Session s) {
        if (s.selectedMember == null) { tell(me, "Clique un membre à gauche.", class_124.field_1077); return; }
        Member actor = g.member(me.method_5667());
        Member tgt = g.member(s.selectedMember);
        if (actor == null || tgt == null || actor.rank != Rank.CHEF) {
            tell(me, "Seul le Chef change l'accès claims.", class_124.field_1079); return;
        }
        if (tgt.rank == Rank.CHEF) return;
        UUID tid = tgt.uuid;
        STORE.edit(g.id, gg -> { Member m = gg.member(tid); if (m != null) m.canAccess = !m.canAccess; });
        tell(me, tgt.name + " accès claims : " + (!tgt.canAccess ? "ON" : "OFF"), class_124.field_1065);
    }

    /** Bascule d'UNE permission, côté rôle (défaut) OU membre (dérogation). */
    static void applyPerm(class_3222 me, Guild g, Session s, String perm, boolean on) {
        // Only actors that pass Perms.canEditPerms may change permissions; unknown permission
        // names are then dropped silently.
        Member actor = g.member(me.method_5667());
        if (!Perms.canEditPerms(g, actor)) { tell(me, "Pas le droit de gérer les permissions.", class_124.field_1079); return; }
        if (Perms.indexOf(perm) < 0) return;
        // permMode 1 writes a per-member override; any other mode changes a role's default mask.
        if (s.permMode == 1) {
            // Dérogation d'un membre précis.
            if (s.selectedMember == null) { tell(me, "Choisis un membre à gauche.", class_124.field_1077); return; }
            Member tgt = g.member(s.selectedMember);
            if (tgt == null) return;
            if (tgt.rank == Rank.CHEF && actor.rank != Rank.CHEF) {
                tell(me, "Seul le Chef change les droits du Chef.", class_124.field_1079); return;
            }
            UUID tid = tgt.uuid;
            STORE.edit(g.id, gg -> {
                Member m = gg.member(tid); if (m == null) return;
                // Starts from the effective mask Perms computes for the member, so the stored
                // override becomes the full resulting mask, not a single bit.
                int base = Perms.effectiveMask(gg, m);
                // Le Chef garde TOUJOURS la gestion des permissions.
                if (m.rank == Rank.CHEF && "diploPerms".equals(perm) && !on) return;
                int nm = Perms.set(base, perm, on);
                m.permMask = nm;
                // Synchronise canInvite / canAccess avec les bits invite / break.
                m.canInvite = Perms.get(nm, "invite");
                m.canAccess = Perms.get(nm, "break");
            });
        } else {
            // Droit par défaut d'un rôle.
            String role = s.permRole == null ? "chef" : s.permRole;
            if ("chef".equals(role) && actor.rank != Rank.CHEF) {
                tell(me, "Seul le Chef change le rôle Chef.", class_124.field_1079); return;
            }
            if ("chef".equals(role) && "diploPerms".equals(perm) && !on) {
                tell(me, "Le Chef garde toujours la gestion des permissions.", class_124.field_1077); return;
            }
            STORE.edit(g.id, gg -> {
                int idx = Perms.roleIndex(role);
                // Skips the write if the guild has no role array or Perms does not know the role
                // name.
                if (gg.rolePerms == null || idx < 0 || idx >= gg.rolePerms.length) return;
                gg.rolePerms[idx] = Perms.set(gg.rolePerms[idx], perm, on);
            });
        }
    }

    /**
     * Only the chief may toggle the invite right, and a chief target is ignored. /g invite itself
     * checks Perms "invite", not this flag directly.
     */
    static void toggleInvite(class_3222 me, Guild g, Session s) {
        if (s.selectedMember == null) { tell(me, "Utilise aussi /g invite <pseudo> — ou clique un membre puis Invitation.", class_124.field_1077); return; }
        Member actor = g.member(me.method_5667());
        Member tgt = g.member(s.selectedMember);
        if (actor == null || tgt == null || actor.rank != Rank.CHEF) {
            tell(me, "Seul le Chef donne le droit d'inviter.", class_124.field_1079); return;
        }
        if (tgt.rank == Rank.CHEF) return;
        UUID tid = tgt.uuid;
        STORE.edit(g.id, gg -> { Member m = gg.member(tid); if (m != null) m.canInvite = !m.canInvite; });
        tell(me, tgt.name + " invitation : " + (!tgt.canInvite ? "ON" : "OFF"), class_124.field_1065);
    }

    // ─────────────────────────── claims / territoire ───────────────────────────

    /** Plafond de claims par guilde. */
    private static final int MAX_CLAIMS = 0;

    /**
     * Shared by /g claim, /g unclaim and console slot 51. It checks the spawn world, then guild
     * membership and the claim/unclaim permission, then who owns the chunk under this WORLD and
     * the player's dimension.
     */
    static boolean claimChunk(class_3222 me, int cx, int cz, boolean claim) {
        if (isSpawnWorld()) { tell(me, "Pas de claim au spawn — va sur une ressource.", class_124.field_1079); return false; }
        Guild g = STORE.byPlayer(me.method_5667());
        if (g == null) { tell(me, "Pas de guilde.", class_124.field_1079); return false; }
        Member m = g.member(me.method_5667());
        if (m == null || !Perms.allows(g, m, claim ? "claim" : "unclaim")) {
            tell(me, claim ? "Pas le droit de protéger un territoire."
                           : "Pas le droit de libérer un territoire.", class_124.field_1079);
            return false;
        }
        String dim = dimOf(me);
        // Searches every guild, so a chunk can have at most one owning guild as long as all claims
        // go through here.
        Guild owner = STORE.ownerOfClaim(WORLD, dim, cx, cz);
        if (claim) {
            if (owner != null && owner.id != g.id) {
                tell(me, "Chunk déjà claim par « " + owner.name + " ».", class_124.field_1079); return false;
            }
            if (owner != null && owner.id == g.id) {
                tell(me, "Déjà à vous. Clique encore ou /g unclaim pour retirer.", class_124.field_1077); return false;
            }
            // The cap is checked here for the message and again inside the edit, so the store
            // never goes over MAX_CLAIMS even if another edit lands in between.
            if (g.claims.size() >= MAX_CLAIMS) {
                tell(me, "Maximum " + MAX_CLAIMS + " claims.", class_124.field_1079); return false;
            }
            STORE.edit(g.id, gg -> {
                // Re-checks that this guild does not already hold the chunk, so a repeated click
                // cannot add a duplicate claim.
                if (gg.claimAt(WORLD, dim, cx, cz) == null && gg.claims.size() < MAX_CLAIMS)
                    gg.claims.add(new Claim(WORLD, dim, cx, cz));
            });
            tell(me, "Claim " + cx + " " + cz + " pour « " + g.name + " ».", class_124.field_1065);
            return true;
        } else {
            // Only the owning guild can unclaim; a free chunk gives the same refusal.
            if (owner == null || owner.id != g.id) {
                tell(me, "Ce chunk n'est pas à votre guilde.", class_124.field_1079); return false;
            }
            // Removal uses the same world, dimension and chunk key as the lookup.
            STORE.edit(g.id, gg -> gg.removeClaim(WORLD, dim, cx, cz));
            tell(me, "Claim retiré " + cx + " " + cz + ".", class_124.field_1068);
            return true;
        }
    }

    // ─────────────────────────── rendu console ───────────────────────────

    private static final int MAP_ROWS = 5;
    /**
     * Seven columns fill slots 2..8, and five rows leave row 5 for buttons. Integer halves give 7
     * / 2 = 3 and 5 / 2 = 2, so the offsets run -3..3 and -2..2, centred on the origin.
     */
    private static final int MAP_COLS = 7;

    private static void fill(class_3222 viewer, Guild g, Session s, class_1277 inv) {
        // Every slot is emptied first, so rows from a previous page or map do not linger.
        for (int i = 0; i < 54; i++) inv.method_5447(i, class_1799.field_8037);
        List<Member> ranked = g.ranked();
        // Page p shows members p*6 to p*6+5 of ranked().
        int offset = s.page * 6;
        // Colonne membres gauche (lignes 0..5, slot 0 de chaque ligne).
        for (int r = 0; r < 6; r++) {
            int idx = offset + r;
            // Rows past the end of the member list stay empty.
            if (idx >= ranked.size()) break;
            Member m = ranked.get(idx);
            boolean sel = m.uuid.equals(s.selectedMember);
            String item = "paper";
            // Each of the four named ranks gets its own icon; any other rank keeps paper.
            if (m.rank == Rank.CHEF) item = "nether_star";
            else if (m.rank == Rank.SOUS_CHEF) item = "golden_apple";
            else if (m.rank == Rank.OFFICIER) item = "golden_helmet";
            else if (m.rank == Rank.MEMBRE) item = "iron_ingot";
            // The selected member gets a leading marker and a different colour.
            inv.method_5447(r * 9, named(item, (sel ? "▶ " : "") + m.rank.label + " · " + m.name,
                    sel ? class_124.field_1065 : class_124.field_1077));
        }
        // Cloison.
        for (int r = 0; r < 6; r++) inv.method_5447(r * 9 + 1, named("black_stained_glass_pane", " ", class_124.field_1068));

        // Gmap : MAP_ROWS × MAP_COLS chunks centrés sur origine.
        inv.method_5447(1, named("filled_map", "GMAP · clique un chunk", class_124.field_1054));
        // The map label just placed in slot 1 replaces row 0's divider pane.
        for (int r = 0; r < MAP_ROWS; r++) {
            for (int c = 0; c < MAP_COLS; c++) {
                // Example: r = 2, c = 3 gives slot 2*9 + 5 = 23. That is cx = originX + 0 and cz =
                // originZ + 0, the centre.
                int slot = r * 9 + (2 + c);
                int cx = s.originX + (c - MAP_COLS / 2);
                int cz = s.originZ + (r - MAP_ROWS / 2);
                // One claim lookup per cell, 35 in total, for the session's world and dimension.
                Guild owner = STORE.ownerOfClaim(s.world, s.dim, cx, cz);
                boolean here = cx == chunkX(viewer) && cz == chunkZ(viewer);
                boolean selected = s.selX != null && s.selX == cx && s.selZ == cz;

                String item = "light_gray_concrete";
                String name = "Libre " + cx + " " + cz;
                class_124 fmt = class_124.field_1068;
                // Priority: own claim, then another guild's claim, then the selection, then free.
                // The selection changes the item only on own or free cells.
                if (owner != null && owner.id == g.id) {
                    item = selected ? "lime_stained_glass" : "lime_concrete";
                    name = "Vous · " + cx + " " + cz; fmt = class_124.field_1065;
                } else if (owner != null) {
                    item = "red_concrete";
                    name = owner.name + " · " + cx + " " + cz; fmt = class_124.field_1079;
                } else if (selected) {
                    item = "white_concrete"; name = "Sélection " + cx + " " + cz; fmt = class_124.field_1077;
                }
                // The player's own chunk gets a marker on its name, and turns yellow only when it
                // is free and not selected.
                if (here) {
                    name = "★ Toi · " + name;
                    if (owner == null && !selected) item = "yellow_concrete";
                }
                inv.method_5447(slot, named(item, name, fmt));
            }
        }

        // Boutons de la dernière ligne.
        inv.method_5447(47, named("emerald", "Promouvoir", class_124.field_1065));
        // The button slots must match the numbers onSlot tests (47..53).
        inv.method_5447(48, named("redstone", "Rétrograder", class_124.field_1079));
        inv.method_5447(49, named("ender_eye", "Accès claims", class_124.field_1054));
        inv.method_5447(50, named("writable_book", "Invitation", class_124.field_1077));
        inv.method_5447(51, named("grass_block", "Claim / Unclaim", class_124.field_1060));
        inv.method_5447(52, named("arrow", "Membres suivants", class_124.field_1068));
        inv.method_5447(53, named("compass", "Recentrer gmap", class_124.field_1054));
    }

    /**
     * Must mirror fill's layout: rows 0..4, columns 2..8. Columns 0 and 1 and row 5 are not map
     * cells.
     */
    private static boolean isMapSlot(int slot) {
        int r = slot / 9, sc = slot % 9;
        return r >= 0 && r <= 4 && sc >= 2 && sc <= 8;
    }

    /**
     * The inverse of fill's formula. Example: slot 23 gives r = 2, sc = 5, c = 3, which is the
     * origin itself.
     */
    private static int[] mapChunk(int slot, Session s) {
        int r = slot / 9, sc = slot % 9;
        int c = sc - 2;
        return new int[]{ s.originX + (c - MAP_COLS / 2), s.originZ + (r - MAP_ROWS / 2) };
    }

    /**
     * Reuses the stored session only while it belongs to the same guild id. Otherwise a fresh one
     * replaces it, resetting page and selection.
     */
    static Session session(class_3222 p, Guild g) {
        Session s = SESSIONS.get(p.method_5667());
        if (s == null || s.guildId != g.id) { s = new Session(); s.guildId = g.id; SESSIONS.put(p.method_5667(), s); }
        return s;
    }

    // ─────────────────────────── protection ───────────────────────────

    private static boolean canEdit(class_1657 player, class_1937 world, class_2338 pos) {
        // Client-side worlds and players who pass method_5687(4) are never blocked.
        if (world.method_8608() || player.method_5687(4)) return true;
        // The dimension string has the same form as dimOf, so it matches the keys of stored
        // claims.
        String dim = world.method_27983().toString();
        // An arithmetic shift by 4 is floor division by 16, so negative coordinates stay right: x
        // = -1 gives -1, and x = -17 gives -2.
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        // Uses this server's WORLD, so claims made under another world id never block here.
        Guild owner = STORE.ownerOfClaim(WORLD, dim, cx, cz);
        if (owner == null) return true;
        Member m = owner.member(player.method_5667());
        // Members are judged by their guild permissions; non-members fall back to the guild's
        // "visitor" role mask for "break".
        return m != null ? Perms.allows(owner, m, "break")
                         : Perms.get(Perms.roleMask(owner, "visitor"), "break");
    }

    private static class_1269 onUse(class_1657 player, class_1937 world, class_1268 hand,
                                    class_3965 hit) {
        // Client-side and method_5687(4) cases return the same value as an allowed edit.
        if (world.method_8608() || player.method_5687(4)) return class_1269.field_5811;
        // Reuses the break rule at the clicked block. Any allowed position lets the use proceed.
        if (canEdit(player, world, hit.method_17777())) return class_1269.field_5811;
        class_1799 held = player.method_5998(hand);
        // The held item's type is read; a null stack gives a null item.
        class_1792 item = held == null ? null : held.method_7909();
        if (item instanceof class_1747 || item instanceof class_1755) {
            tell(player, "Claim d'une autre guilde.", class_124.field_1079); return class_1269.field_5814;
        }
        tell(player, "Claim d'une autre guilde.", class_124.field_1079);
        return class_1269.field_5814;
    }

    // ─────────────────────────── join ───────────────────────────

    private static void onJoin(class_3222 me) {
        // Guards against a null player from the join event.
        if (me == null) return;
        // Only the first guild with a matching invite is announced, the same one /g accept would
        // join.
        Guild g = findInviteGuild(me.method_5667(), nameOf(me));
        if (g == null) return;
        class_5250 n = class_2561.method_43470("Invitation guilde « " + g.name + " » — ").method_27692(class_124.field_1077);
        n.method_10852(click("[Accepter]", "/g accept", class_124.field_1065));
        n.method_10852(class_2561.method_43470(" "));
        n.method_10852(click("[Refuser]", "/g deny", class_124.field_1079));
        me.method_7353(n, false);
    }

    // ─────────────────────────── helpers ───────────────────────────


    private static LiteralArgumentBuilder<class_2168> lit(String s) {
        // Both helpers fix the builder's source type, which keeps the command tree in register
        // short.
        return class_2170.method_9247(s);
    }
    private static <T> RequiredArgumentBuilder<class_2168, T> arg(String n, ArgumentType<T> t) {
        return class_2170.method_9244(n, t);
    }

    private static class_1799 named(String item, String name, class_124 color) {
        // Looks the item id "minecraft:" + item up in the registry. A null result falls back to
        // paper.
        class_1792 it = class_7923.field_41178.method_10223(class_2960.method_60654("minecraft:" + item));
        class_1799 s = it == null ? new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("minecraft:paper"))) : new class_1799(it);
        // Sets the stack's display name with the given colour.
        s.method_57379(class_9334.field_49631, class_2561.method_43470(name).method_27692(color));
        return s;
    }

    private static class_5250 click(String label, String cmd, class_124 color) {
        class_5250 t = class_2561.method_43470(label).method_27692(color);
        // Attaches a click event to the text's style, carrying cmd.
        t.method_10862(t.method_10866().method_10958(new class_2558(class_2558.class_2559.field_11750, cmd)));
        return t;
    }

    /**
     * The chunk coordinates come from the player's chunk position, the same fields used for the
     * gmap origin.
     */
    private static int chunkX(class_3222 p) { return p.method_31476().field_9181; }
    private static int chunkZ(class_3222 p) { return p.method_31476().field_9180; }
    private static String dimOf(class_3222 p) {
        // Gives the same dimension string as canEdit, so claims and protection checks agree.
        return p.method_37908().method_27983().toString();
    }
    private static String nameOf(class_3222 p) { return p.method_5477().getString(); }

    private static class_3222 player(CommandContext<class_2168> c) {
        // A source that is not a player gets an error message. Callers treat null as "return 0".
        try { return c.getSource().method_9207(); }
        catch (Exception e) {
            c.getSource().method_9213(class_2561.method_43470("Un joueur doit lancer la commande.").method_27692(class_124.field_1079));
            return null;
        }
    }
    private static int fail(CommandContext<class_2168> c, String msg) {
        // Always returns 0, so a command can fail in one statement.
        c.getSource().method_9213(class_2561.method_43470(msg).method_27692(class_124.field_1079)); return 0;
    }
    private static void msg(CommandContext<class_2168> c, String m) {
        // Sends the feedback to the source, not only to a player, so help works from any source.
        c.getSource().method_9226(() -> class_2561.method_43470(m).method_27692(class_124.field_1077), false);
    }
    private static void ok(class_3222 p, String m) { tell(p, m, class_124.field_1065); }
    /**
     * Does nothing unless p is a server player instance, so messages to other player types are
     * dropped.
     */
    static void tell(class_1657 p, String m, class_124 c) {
        if (p instanceof class_3222 sp)
            sp.method_7353(class_2561.method_43470(m).method_27692(c), false);
    }

    /**
     * Supplies the screen title and builds GuildMenu over the inventory prepared by fill, for the
     * player who opened the console.
     */
    private static final class ConsoleFactory implements class_3908 {
        private final String title;
        private final class_3222 viewer;
        private final class_1277 chest;
        ConsoleFactory(String guildName, class_3222 viewer, class_1277 chest) {
            this.title = "Guilde · " + guildName; this.viewer = viewer; this.chest = chest;
        }
        @Override public class_2561 method_5476() { return class_2561.method_43470(title); }
        @Override public class_1703 createMenu(int syncId,
                class_1661 inv, class_1657 p) {
            // The syncId and player inventory come from the caller. The chest and viewer come from
            // the values given at construction.
            return new GuildMenu(syncId, inv, chest, viewer);
        }
    }
}
