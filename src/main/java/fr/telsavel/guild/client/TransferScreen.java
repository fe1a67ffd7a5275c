package fr.telsavel.guild.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Écran plein écran affiché pendant un changement de serveur : bande latérale
 * avec logo et carte centrale avec barre de chargement, sur fond plat sombre.
 */
public final class TransferScreen extends class_437 {

    private final String dest;

    public TransferScreen(String dest) {
        super(class_2561.method_43470("Telsavel"));
        // A null destination is stored as empty, so pretty shows the generic server name.
        this.dest = dest == null ? "" : dest;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public void method_57734(class_332 c, int mx, int my, float dt) { }

    @Override
    public void method_25394(class_332 c, int mx, int my, float dt) {
        drawLauncher(c, dest);
    }

    /** Prévient le HUD combat (mod optionnel) du transfert, s'il est présent. */
    static void beginHud(String dest) {
        try {
            Class.forName("fr.telsavel.battlehud.TransferUi")
                    .getMethod("begin", String.class).invoke(null, dest);
        } catch (Throwable ignored) {
            // pas de HUD combat : rien à faire
        }
    }

    static void drawLauncher(class_332 c, String dest) {
        int W = Draw.w(c), H = Draw.h(c);
        // fond plat sombre
        Draw.rect(c, 0, 0, W, H, 0xFF050608);

        // bande gauche + mini logo
        int side = Math.max(78, W / 5);
        Draw.rect(c, 0, 0, side, H, 0xF20C0E12);
        Draw.rect(c, 0, 0, 2, H, 0xFFE91E63);
        // petit logo
        Draw.rect(c, 14, 16, 24, 24, 0xFFAD1457);
        Draw.rect(c, 16, 18, 20, 20, 0xFFEC407A);
        Draw.text(c, "TELSAVEL", 14, 48, 0xFFF4F5F7);
        Draw.text(c, "LAUNCHER", 14, 60, 0xFF9AA3B2);
        // ligne utilisateur en bas
        Draw.rect(c, 14, H - 28, 8, 8, 0xFF3DD68C);
        Draw.text(c, "Dresseur", 26, H - 30, 0xFF9AA3B2);
        Draw.text(c, "En ligne", 26, H - 20, 0xFFF4F5F7);

        // carte centrale : liseré en haut, fond sombre
        int cardW = Math.min(300, Math.max(200, W - side - 48));
        int cardH = 96;
        int cx = side + (W - side - cardW) / 2, cy = (H - cardH) / 2;
        Draw.rect(c, cx, cy, cardW, cardH, 0xE012141A);
        Draw.rect(c, cx, cy, cardW, 2, 0xFFE91E63);
        Draw.text(c, "TELSAVEL", cx + 16, cy + 14, 0xFFF4F5F7);
        Draw.text(c, "COBBLEMON  ·  FRANCE", cx + 16, cy + 26, 0xFF9AA3B2);
        Draw.text(c, "Connexion vers " + pretty(dest), cx + 16, cy + 44, 0xFFF4F5F7);
        // barre de chargement
        int bx = cx + 16, by = cy + 68, bw = cardW - 32;
        Draw.rect(c, bx, by, bw, 6, 0xFF1A1C22);
        // The bar grows one pixel every 18 ms and wraps. For bw = 268, prog runs from 0 to 251, a
        // cycle of about 4.5 s. The max(1, …) keeps the modulus from being zero.
        int prog = (int) (System.currentTimeMillis() / 18 % Math.max(1, bw - 16));
        Draw.rect(c, bx, by, 16 + prog, 6, 0xFFE91E63);
    }

    static String pretty(String dest) {
        if (dest == null || dest.isEmpty()) return "le serveur";
        if ("spawn".equals(dest)) return "Spawn";
        // "ressource2" becomes "Ressource 2". The suffix is kept as is.
        if (dest.startsWith("ressource")) return "Ressource " + dest.substring("ressource".length());
        return dest;
    }
}
