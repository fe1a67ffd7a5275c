/*
 * Draws a server-picker panel from a JSON state string and turns left clicks on it into client
 * messages. Rendering splits the "servers" array into a left "Spawn" column (entries with "hub"
 * true) and a right "Ressources" column, each stacking its own rows. The click handler rebuilds
 * the same geometry from the panel origin saved during the last render. Clicking a row or the
 * bookmark button notifies the optional HUD, opens a TransferScreen and sends "GOTO|…". Clicking a
 * row's star sends "BOOKMARK|id".
 */
package fr.telsavel.guild.client;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Écran de navigation entre serveurs : liste spawn / ressources, marque-page,
 * onglet « Navigation / Warp » au-dessus du panneau.
 */
public final class ServerScreen extends class_437 {

    /**
     * Parsed state, replaced whole by update; render and click both walk its "servers" array in
     * the same order.
     */
    private JsonMini data;

    /**
     * Panel origin stored by the last render; the click handler hit-tests against it, so clicks
     * follow the last drawn frame.
     */
    private int px, py;

    public ServerScreen(String state) {
        super(class_2561.method_43470("Serveur"));
        this.data = new JsonMini(state);
    }

    /**
     * Swaps in a new state without rebuilding the screen; the next render and click use it.
     */
    public void update(String state) { this.data = new JsonMini(state); }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_57734(class_332 c, int mx, int my, float dt) { }

    @Override
    public void method_25394(class_332 c, int mx, int my, float dt) {
        int[] p = Theme.panel(c);
        px = p[0]; py = p[1];
        Theme.tab(c, px, py, "Navigation / Warp");

        Theme.railBtn(c, px, py, 0, true, mx, my);

        int cx = px + Theme.FRAME_W + Theme.RAIL_W + 8;
        int cy = py + Theme.FRAME_W + 10;
        // With PW 470, FRAME_W 7 and RAIL_W 24 this gives fullW 416, so colHub is 228 (55 %,
        // truncated) and colRes is 416 - 228 - 8 = 180.
        int fullW = Theme.PW - Theme.FRAME_W * 2 - Theme.RAIL_W - 16;
        // deux colonnes : spawn à gauche, ressources à droite
        int colHub = (int) (fullW * 0.55);
        int colRes = fullW - colHub - 8;
        Draw.text(c, "Spawn", cx, cy, Theme.MUTED);
        Draw.text(c, "Ressources", cx + colHub + 8, cy, Theme.MUTED);
        List<JsonMini> servers = data.arr("servers");
        // i and j count rows per column, so each column stacks from its own top at a 28 px pitch
        // (24 px row plus 4 px gap).
        int i = 0, j = 0;
        for (JsonMini s : servers) {
            int ry;
            int rx;
            if (s.bool("hub")) {
                rx = cx; ry = cy + 14 + i * 28; drawRow(c, s, rx, ry, colHub - 4, mx, my); i++;
            } else {
                rx = cx + colHub + 8; ry = cy + 14 + j * 28; drawRow(c, s, rx, ry, colRes, mx, my); j++;
            }
        }

        // The label shows the current bookmark value taken from the state.
        String bm = "★ Marque-page  " + data.str("bookmark");
        Theme.btn(c, cx, py + Theme.PH - Theme.FRAME_W - 18, 150, 13, bm,
                Draw.hit(mx, my, cx, py + Theme.PH - Theme.FRAME_W - 18, 150, 13), true);

        Theme.btn(c, px + Theme.PW - 72, py + Theme.PH - Theme.FRAME_W - 16, 58, 12, "Retour",
                Draw.hit(mx, my, px + Theme.PW - 72, py + Theme.PH - Theme.FRAME_W - 16, 58, 12), false);
    }

    /**
     * The card stops 22 px before the column's right edge and the 16 px star box starts 18 px
     * before it, leaving a 4 px gap; recommended rows keep their green fill whatever the hover
     * state.
     */
    private void drawRow(class_332 c, JsonMini s, int x, int y, int columnWidth, int mx, int my) {
        boolean rec = s.bool("rec");
        boolean hov = Draw.hit(mx, my, x, y, columnWidth - 22, 24);
        Draw.rect(c, x, y, columnWidth - 22, 24, rec ? 0xFF163528 : hov ? Theme.CARD_LINE : Theme.CARD);
        if (rec) {
            Draw.fill(c, x, y, x + 2, y + 24, Theme.OK);
            Draw.text(c, "Recommandé", x + columnWidth - 90, y + 3, Theme.OK);
        }
        Draw.text(c, s.str("label"), x + 8, y + 4, Theme.TEXT);
        Draw.text(c, s.num("players") + " / " + s.num("max"), x + 8, y + 14, Theme.MUTED);

        int bx = x + columnWidth - 18;
        boolean bh = Draw.hit(mx, my, bx, y + 4, 16, 16);
        Draw.rect(c, bx, y + 4, 16, 16, s.bool("book")
                ? Theme.WARN : bh ? Theme.CARD_LINE : Theme.RAIL);
        Draw.text(c, "★", bx + 4, y + 8, s.bool("book") ? 0xFF1E1E22 : Theme.MUTED);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only the left button is handled here; any other button goes straight to the parent.
        if (button != 0) return super.method_25402(mx, my, button);
        // Retour is tested first and consumes the click after calling method_25419.
        if (Draw.hit(mx, my, px + Theme.PW - 72, py + Theme.PH - Theme.FRAME_W - 16, 58, 12)) {
            method_25419(); return true;
        }
        // This geometry repeats the render code and must stay identical to it, or clicks land on
        // the wrong rows.
        int cx = px + Theme.FRAME_W + Theme.RAIL_W + 8;
        int cy = py + Theme.FRAME_W + 10;
        int fullW = Theme.PW - Theme.FRAME_W * 2 - Theme.RAIL_W - 16;
        int colHub = (int) (fullW * 0.55);
        int colRes = fullW - colHub - 8;
        // Same order as a row click: HUD notice, then the transfer screen, then the
        // "GOTO|bookmark" message.
        if (Draw.hit(mx, my, cx, py + Theme.PH - Theme.FRAME_W - 18, 150, 13)) {
            TransferScreen.beginHud("bookmark");
            class_310 mc = class_310.method_1551();
            if (mc != null) mc.method_1507(new TransferScreen("bookmark"));
            GuildClient.send("GOTO|bookmark");
            return true;
        }
        List<JsonMini> servers = data.arr("servers");
        int i = 0, j = 0;
        // Same iteration and the same i/j counters as render, so the n-th entry maps to the
        // rectangle it was drawn in.
        for (JsonMini s : servers) {
            int rx, ry, w;
            if (s.bool("hub")) { rx = cx; ry = cy + 14 + i * 28; w = colHub - 4; i++; }
            else { rx = cx + colHub + 8; ry = cy + 14 + j * 28; w = colRes; j++; }
            if (clickRow(mx, my, s, rx, ry, w)) return true;
        }
        return super.method_25402(mx, my, button);
    }

    /**
     * The star is tested before the row body, and neither area covers the other; returns false
     * when the point misses both so the loop moves on.
     */
    private boolean clickRow(double mx, double my, JsonMini s, int x, int y, int w) {
        if (Draw.hit(mx, my, x + w - 18, y + 4, 16, 16)) {
            GuildClient.send("BOOKMARK|" + s.str("id"));
            return true;
        }
        if (Draw.hit(mx, my, x, y, w - 22, 24)) {
            String id = s.str("id");
            TransferScreen.beginHud(id);
            class_310 mc = class_310.method_1551();
            if (mc != null) mc.method_1507(new TransferScreen(id));
            GuildClient.send("GOTO|" + id);
            return true;
        }
        return false;
    }
}
