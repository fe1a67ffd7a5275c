/*
 * Renders a tabbed guild panel from a JSON string and turns left clicks into pipe-separated
 * commands sent through GuildClient.send. The screen never edits its JsonMini: each frame and each
 * click re-read it, and update swaps in a whole new one. Tab, row selections, permission mode and
 * map selection all come from that JSON ('tab', 'sel', 'permMode'), so a click only sends a
 * request, and the visible change waits for the next update. Click hit boxes repeat the drawing
 * geometry. They also depend on px, py and the map rectangle stored by the last draw, so a draw
 * must run before clicks can land where they are shown.
 */
package fr.telsavel.guild.client;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Holds the latest guild snapshot plus the layout values that the draw pass records for the click
 * pass.
 */
public final class GuildScreen extends class_437 {
    /**
     * The index in this array is the 'tab' value read from the JSON and the number sent as TAB|i,
     * so the order must match what the sender expects.
     */
    private static final String[] TABS = {"Infos", "Membres", "Territoires", "Permissions", "Guidées", "Journal"};
    private JsonMini data;
    /**
     * Panel origin from the last Theme.panel call. Both stay 0 until the first frame is drawn.
     */
    private int px, py;
    /**
     * Only written while the Territoires tab (tab 2) is drawn. The map click test reuses them so
     * that cells are hit exactly where they were painted.
     */
    private int mapX, mapY, mapW, mapH;

    /**
     * A null json becomes "{}" inside JsonMini, so every field reads as empty, 0 or false and the
     * Infos tab shows.
     */
    public GuildScreen(String json) { super(class_2561.method_43470("Guilde")); this.data = new JsonMini(json); }

    public void update(String json) { this.data = new JsonMini(json); }

    @Override public boolean method_25421() { return false; }
    @Override public void method_57734(class_332 g, int mx, int my, float pt) { }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        // Theme.panel returns the panel origin as {x, y}. It is kept in fields because
        // method_25402 needs the same origin to place its hit boxes.
        int[] p = Theme.panel(g);
        px = p[0]; py = p[1];
        // A missing or non-numeric 'tab' reads as 0. Any value outside 1..5 also reaches the final
        // else, so Infos is the fallback.
        int tab = data.num("tab");

        Theme.topTabs(g, px, py, TABS, tab, mx, my);
        for (int i = 0; i < TABS.length; i++) Theme.railBtn(g, px, py, i, i == tab, mx, my);

        // The content area sits right of the frame and the side rail. The fixed 420x222 size is
        // repeated in the click handler: w=420 there, and mh=204 is derived from h=222.
        int x = px + Theme.FRAME_W + Theme.RAIL_W + 6;
        int y = py + Theme.FRAME_W + 8;
        int w = 420, h = 222;

        if (tab == 2)      drawMap(g, x, y, w, h, mx, my);
        else if (tab == 1) drawMembers(g, x, y, w, h, mx, my);
        else if (tab == 3) drawPerms(g, x, y, w, h, mx, my);
        else if (tab == 4) drawSimple(g, x, y, w, h, "Guidées", "Aucune alliance pour le moment.");
        else if (tab == 5) drawSimple(g, x, y, w, h, "Journal", "Les actions de la guilde s'afficheront ici.");
        else               drawInfos(g, x, y, w, h);

        // Pied : bouton Retour (ferme l'écran) en Infos uniquement
        if (tab == 0)
            Theme.btn(g, px + Theme.PW - 72, py + Theme.PH - Theme.FRAME_W - 16, 58, 12, "Retour",
                    Draw.hit(mx, my, px + Theme.PW - 72, py + Theme.PH - Theme.FRAME_W - 16, 58, 12), false);
    }

    // -- Infos : cartes ------------------------------------------------
    private void drawInfos(class_332 g, int x, int y, int w, int h) {
        // Two cards side by side fill the width with a 6 px gap: 420/2-3 = 207, and 207+6+207 =
        // 420. The height is 222/2-10 = 101, so two rows plus the gap take 208.
        int cw = w / 2 - 3, ch = h / 2 - 10;
        Theme.card(g, x, y, cw, ch);
        Draw.text(g, "Nom et bannière", x + 6, y + 5, Theme.MUTED);
        Draw.rect(g, x + 10, y + 22, 22, 22, 0xFF1E1E22);
        Draw.rect(g, x + 14, y + 26, 14, 14, Theme.FRAME);
        Draw.text(g, data.str("name"), x + 38, y + 24, Theme.TEXT);
        Draw.text(g, "Créée le " + data.str("created"), x + 38, y + 36, Theme.MUTED);

        Theme.card(g, x + cw + 6, y, cw, ch);
        Draw.text(g, "Description", x + cw + 12, y + 5, Theme.MUTED);
        wrap(g, data.str("desc"), x + cw + 12, y + 20, cw - 16, Theme.TEXT);
        // num gives 0 for missing keys, so an empty snapshot prints "0/0".
        Draw.text(g, "Membres  " + data.num("memberCount") + "/" + data.num("maxMembers"), x + cw + 12, y + ch - 14, Theme.MUTED);

        Theme.card(g, x, y + ch + 6, cw, ch);
        Draw.text(g, "Message du jour", x + 6, y + ch + 11, Theme.MUTED);
        wrap(g, data.str("motd"), x + 6, y + ch + 26, cw - 12, Theme.TEXT);

        Theme.card(g, x + cw + 6, y + ch + 6, cw, ch);
        Draw.text(g, "Territoires", x + cw + 12, y + ch + 11, Theme.MUTED);
        Draw.text(g, "Lien : votre guilde", x + cw + 12, y + ch + 28, Theme.TEXT);
        Draw.text(g, "Claims  " + data.num("claimCount") + "/" + data.num("maxClaims"), x + cw + 12, y + ch + 42, Theme.MUTED);
    }

    // -- Membres -------------------------------------------------------
    private void drawMembers(class_332 g, int x, int y, int w, int h, int mx, int my) {
        // The list takes 55% of the width (420*55/100 = 231). The detail column starts 4 px
        // further right and is 420-231-4 = 185 wide.
        int lw = w * 55 / 100;
        Draw.text(g, "Membres  " + data.num("memberCount") + "/" + data.num("maxMembers"), x, y, Theme.TEXT);
        List<JsonMini> members = data.arr("members");
        // rh is the row pitch and mh caps the list at 8 rows. Rows past the eighth are neither
        // drawn nor clickable. Here mh is a row count, unlike the map height of the same name in
        // drawMap.
        int rh = 22, mh = 8;
        // Ends as the last row flagged 'sel' among the first 8, which is the same rule
        // selectedName uses for the action buttons.
        JsonMini sel = null;
        for (int i = 0; i < members.size() && i < mh; i++) {
            JsonMini m = members.get(i);
            int ry = y + 14 + i * rh;
            boolean on = m.bool("sel");
            // The button gets an empty label because the name and last-seen lines are drawn over
            // it separately.
            Theme.listBtn(g, x, ry, lw - 4, rh - 2, "", on, Draw.hit(mx, my, x, ry, lw - 4, rh - 2));
            Draw.rect(g, x + 4, ry + 5, 8, 8, on ? Theme.FRAME : 0xFF6B7280); // avatar neutre
            Draw.text(g, m.str("name"), x + 16, ry + 3, on ? 0xFF1A1A1E : Theme.TEXT);
            Draw.text(g, "Dernière connexion : " + m.str("seen"), x + 16, ry + 12, on ? 0xFF4B5563 : Theme.MUTED);
            if (on) sel = m;
        }
        // The detail column geometry must match the PROMOTE, DEMOTE and KICK rectangles in
        // method_25402.
        int dx = x + lw + 4, dw = w - lw - 4;
        if (sel != null) {
            Draw.rect(g, dx, y + 14, 10, 10, Theme.FRAME);
            Draw.text(g, sel.str("name"), dx + 14, y + 16, Theme.TEXT);
            Draw.text(g, "Rôle :", dx, y + 34, Theme.MUTED); Draw.text(g, sel.str("rank"), dx + 70, y + 34, Theme.TEXT);
            Draw.text(g, "Membre depuis :", dx, y + 48, Theme.MUTED); Draw.text(g, sel.str("joined"), dx + 90, y + 48, Theme.TEXT);
            Draw.text(g, "Dernière connexion :", dx, y + 62, Theme.MUTED); Draw.text(g, sel.str("seen"), dx + 110, y + 62, Theme.TEXT);
            Theme.btn(g, dx, y + 86, 70, 14, "Promouvoir", hover(mx, my, dx, y + 86, 70, 14), true);
            Theme.btn(g, dx + 76, y + 86, 74, 14, "Rétrograder", hover(mx, my, dx + 76, y + 86, 74, 14), false);
            Theme.btn(g, dx, y + 130, dw, 14, "Expulser", hover(mx, my, dx, y + 130, dw, 14), false);
        } else {
            Draw.text(g, "Clique un membre.", dx, y + 20, Theme.MUTED);
        }
    }

    // -- Permissions : 2 listes + 1 liste d'actions -------------------
    private void drawPerms(class_332 g, int x, int y, int w, int h, int mx, int my) {
        // The list column is 130 wide. The permission rows then start at x+130 and take the
        // remaining 290 px.
        int lw = 130;
        Draw.text(g, "Permissions", x, y, Theme.TEXT);
        // moitié gauche : Rôles | Membres (sélecteurs)
        int mode = data.num("permMode");
        Theme.listBtn(g, x, y + 16, 60, 14, "Rôles", mode == 0, hover(mx, my, x, y + 16, 60, 14));
        Theme.listBtn(g, x + 64, y + 16, 62, 14, "Membres", mode == 1, hover(mx, my, x + 64, y + 16, 62, 14));
        if (mode == 1) {
            List<JsonMini> members = data.arr("members");
            // The member list is capped at 8 rows like the Membres tab. The roles loop below has
            // no cap and grows 16 px per role.
            for (int i = 0; i < members.size() && i < 8; i++) {
                int ry = y + 36 + i * 16;
                Theme.listBtn(g, x, ry, lw - 6, 14, members.get(i).str("name"), members.get(i).bool("sel"), hover(mx, my, x, ry, lw - 6, 14));
            }
        } else {
            List<JsonMini> roles = data.arr("roles");
            for (int i = 0; i < roles.size(); i++) {
                JsonMini r = roles.get(i);
                int ry = y + 36 + i * 16;
                Theme.listBtn(g, x, ry, lw - 6, 14, r.str("label"), r.bool("sel"), hover(mx, my, x, ry, lw - 6, 14));
            }
        }
        // droite : actions Oui/Non
        int rx = x + lw, rw = w - lw;
        List<JsonMini> perms = data.arr("perms");
        for (int i = 0; i < perms.size(); i++) {
            JsonMini p = perms.get(i);
            // Permission rows start at y+16, level with the mode buttons, and use the same 16 px
            // pitch as the left lists.
            int ry = y + 16 + i * 16;
            Theme.permRow(g, rx, ry, rw, p.str("label"), p.bool("on"), hover(mx, my, rx, ry, rw, 14));
        }
        // When 'permCanEdit' is false the click handler also ignores Yes/No hits, so the rows are
        // display only.
        if (!data.bool("permCanEdit")) Draw.text(g, "Lecture seule — Chef ou permission diplomatique.", x, y + h - 10, Theme.MUTED);
    }

    /**
     * Used for the tabs that only show a title and a wrapped paragraph.
     */
    private void drawSimple(class_332 g, int x, int y, int w, int h, String title, String body) {
        Draw.text(g, title, x, y, Theme.TEXT);
        wrap(g, body, x, y + 18, w - 8, Theme.MUTED);
    }

    // -- Territoires : grille + info / sélecteur -----------------------
    private void drawMap(class_332 g, int x, int y, int w, int h, int mx, int my) {
        Draw.text(g, "Territoires", x, y, Theme.TEXT);
        // A right column 150 wide plus an 8 px gap leaves a map 420-158 = 262 wide and 222-18 =
        // 204 high.
        int rgt = 150, mw = w - rgt - 8, mh = h - 18;
        mapX = x; mapY = y + 14; mapW = mw; mapH = mh;

        Draw.rect(g, mapX - 1, mapY - 1, mw + 2, mh + 2, 0xFF1A1A1E); // bordure
        Draw.rect(g, mapX, mapY, mw, mh, 0xFF2A4A28);                 // fond
        List<JsonMini> cells = data.arr("map");
        // Math.max(1, ...) keeps missing or zero grid sizes from dividing by zero below.
        int cols = Math.max(1, data.num("mapCols")), rows = Math.max(1, data.num("mapRows"));
        // Integer division can leave spare pixels. With 15 columns, cw = 262/15 = 17, so the grid
        // is 255 wide and gets a (262-255)/2 = 3 px left margin.
        int cw = Math.max(2, mw / cols), ch = Math.max(2, mh / rows);
        int gw = cw * cols, gh = ch * rows;
        int gx = mapX + (mw - gw) / 2, gy = mapY + (mh - gh) / 2;
        int selX = -1, selY = -1;

        // Cells are laid out row by row: index i goes to column i%cols and row i/cols. Position
        // comes from list order, not from the cell's x/z fields.
        for (int i = 0; i < cells.size(); i++) {
            JsonMini c = cells.get(i);
            int cx = i % cols, cz = i / cols;
            int sx = gx + cx * cw, sy = gy + cz * ch;
            // A col of 0 (or missing) uses the default shade. A value with an empty top byte gets
            // 0xFF forced there so it is not drawn transparent.
            int col = c.num("col");
            if (col == 0) col = 0xFF5A8F3C;
            else if ((col & 0xFF000000) == 0) col |= 0xFF000000;
            String own = c.str("own");
            // Owned cells are blended 40% toward Theme.FRAME, and other owners' cells 45% toward
            // the second shade, so the base col still shows through.
            if ("you".equals(own))   col = mix(col, Theme.FRAME, 40);
            else if ("other".equals(own)) col = mix(col, 0xFFEF4444, 45);
            Draw.rect(g, sx, sy, cw, ch, col);
            if (c.bool("here")) Draw.rect(g, sx + cw / 2 - 1, sy + ch / 2 - 1, 2, 2, 0xFFFFFFFF);
            // If several cells carry 'sel', the last one gets the outline.
            if (c.bool("sel")) { selX = sx; selY = sy; }
        }
        if (selX >= 0) {
            // Four 1 px strips draw an outline just outside the cell: one above, one below, one
            // left, one right.
            Draw.rect(g, selX - 1, selY - 1, cw + 2, 1, 0xFFF59E0B);
            Draw.rect(g, selX - 1, selY + ch, cw + 2, 1, 0xFFF59E0B);
            Draw.rect(g, selX - 1, selY - 1, 1, ch + 2, 0xFFF59E0B);
            Draw.rect(g, selX + cw, selY - 1, 1, ch + 2, 0xFFF59E0B);
            String name = data.str("selName");
            if (name.length() > 0) {
                int tw = Draw.tw(name) + 8;
                // Centers the label over the cell, then clamps it into the map. The max is applied
                // last, so a label wider than the map aligns with mapX.
                int lx = Math.max(mapX, Math.min(selX + cw / 2 - tw / 2, mapX + mw - tw));
                // The label goes 12 px above the cell, but never higher than 2 px below the map's
                // top edge.
                int ly = Math.max(mapY + 2, selY - 12);
                Draw.rect(g, lx, ly, tw, 11, 0xEE1E1E22);
                Draw.text(g, name, lx + 4, ly + 2, Theme.TEXT);
            }
        }

        int rx = x + mw + 8, ry = y + 14;
        Draw.text(g, "Territoire sélectionné", rx, ry, Theme.TEXT);
        Draw.text(g, "Coordonnées :  X=" + data.num("selX") + "  Z=" + data.num("selZ"), rx, ry + 16, Theme.MUTED);
        Draw.text(g, "Territoire :  " + data.str("selName"), rx, ry + 28, Theme.TEXT);
        Draw.text(g, "Rôle requis :  " + data.str("selRole"), rx, ry + 40, Theme.MUTED);
        wrap(g, data.str("selMsg"), rx, ry + 54, rgt - 4, Theme.MUTED);

        Draw.text(g, "Informations sur les territoires", rx, ry + 90, Theme.TEXT);
        Draw.text(g, "Territoires possédés :  " + data.num("claimCount") + "/" + data.num("maxClaims"), rx, ry + 104, Theme.MUTED);
        Draw.text(g, "Territoires exploitables :  " + data.num("claimLeft"), rx, ry + 116, Theme.MUTED);
        String so = data.str("selOwn");
        // The label depends on 'selOwn': "you" shows Libérer, "other" shows Occupé, anything else
        // shows Claim. The click handler sends CLAIM only for "free".
        Theme.btn(g, rx, ry + mh - 32, rgt - 4, 14, "you".equals(so) ? "Libérer" : "other".equals(so) ? "Occupé" : "Claim", hover(mx, my, rx, ry + mh - 32, rgt - 4, 14), !"other".equals(so));
        Theme.btn(g, rx, ry + mh - 16, rgt - 4, 14, "Rechercher des territoires", hover(mx, my, rx, ry + mh - 16, rgt - 4, 14), true);
    }

    /**
     * Moves each of r, g and b pct percent of the way from c toward t, and always returns full
     * alpha. Example: 90 toward 239 at 45% gives 90 + 149*45/100 = 90 + 67 = 157. Integer division
     * truncates toward zero.
     */
    private static int mix(int c, int t, int pct) {
        int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
        int tr = (t >> 16) & 255, tg = (t >> 8) & 255, tb = t & 255;
        return 0xFF000000 | ((r + ((tr - r) * pct / 100)) << 16)
            | ((g + ((tg - g) * pct / 100)) << 8) | (b + ((tb - b) * pct / 100));
    }

    // -- Input ---------------------------------------------------------
    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only the left button is handled here. Other buttons go to the superclass.
        if (button != 0) return super.method_25402(mx, my, button);
        // A non-negative topTabHit index sends TAB and consumes the click.
        int top = Theme.topTabHit(mx, my, px, py, TABS);
        if (top >= 0) { GuildClient.send("TAB|" + top); return true; }
        // Rail buttons send the same TAB|i command as the top tabs.
        for (int i = 0; i < TABS.length; i++) if (Theme.railHit(mx, my, px, py, i)) { GuildClient.send("TAB|" + i); return true; }
        int tab = data.num("tab");

        if (tab == 0 && Draw.hit(mx, my, px + Theme.PW - 72, py + Theme.PH - Theme.FRAME_W - 16, 58, 12)) { method_25419(); return true; }

        // Rebuilds the content origin from the px/py stored by the last draw. Only the width is
        // needed, because heights are hard-coded below.
        int x = px + Theme.FRAME_W + Theme.RAIL_W + 6, y = py + Theme.FRAME_W + 8, w = 420;
        if (tab == 1) { // membres
            int lw = w * 55 / 100;
            List<JsonMini> members = data.arr("members");
            // Rows are 22 px apart and 20 high (rh-2 in drawMembers), with the same 8-row cap.
            for (int i = 0; i < members.size() && i < 8; i++)
                if (Draw.hit(mx, my, x, y + 14 + i * 22, lw - 4, 20)) { GuildClient.send("SEL|" + members.get(i).str("name")); return true; }
            // Same member as the detail panel: the last selected among the 8 drawn rows.
            String nm = selectedName();
            // An empty name means no member is selected. The action buttons are then not drawn and
            // their areas do nothing.
            if (nm.length() > 0) {
                int dx = x + lw + 4, dw = w - lw - 4;
                if (Draw.hit(mx, my, dx, y + 86, 70, 14)) { GuildClient.send("PROMOTE|" + nm); return true; }
                if (Draw.hit(mx, my, dx + 76, y + 86, 74, 14)) { GuildClient.send("DEMOTE|" + nm); return true; }
                if (Draw.hit(mx, my, dx, y + 130, dw, 14)) { GuildClient.send("KICK|" + nm); return true; }
            }
        }
        // The tab blocks are separate ifs rather than else-ifs. This still works because only one
        // 'tab' value matches and every hit returns.
        if (tab == 3) { // permissions
            int lw = 130;
            if (Draw.hit(mx, my, x, y + 16, 60, 14)) { GuildClient.send("PERMMODE|0"); return true; }
            if (Draw.hit(mx, my, x + 64, y + 16, 62, 14)) { GuildClient.send("PERMMODE|1"); return true; }
            if (data.num("permMode") == 1) {
                List<JsonMini> m = data.arr("members");
                for (int i = 0; i < m.size() && i < 8; i++) if (Draw.hit(mx, my, x, y + 36 + i * 16, lw - 6, 14)) { GuildClient.send("SEL|" + m.get(i).str("name")); return true; }
            } else {
                List<JsonMini> r = data.arr("roles");
                // Role rows show 'label' but send the role's 'id'.
                for (int i = 0; i < r.size(); i++) if (Draw.hit(mx, my, x, y + 36 + i * 16, lw - 6, 14)) { GuildClient.send("PERMROLE|" + r.get(i).str("id")); return true; }
            }
            if (data.bool("permCanEdit")) {
                int rx = x + lw, rw = w - lw;
                List<JsonMini> perms = data.arr("perms");
                for (int i = 0; i < perms.size(); i++) {
                    int ry = y + 16 + i * 16;
                    // The Yes/No hit zones inside each row come from Theme. The permission 'id' is
                    // sent with 1 for Yes and 0 for No.
                    if (Theme.permYesHit(mx, my, rx, ry, rw)) { GuildClient.send("PERM|" + perms.get(i).str("id") + "|1"); return true; }
                    if (Theme.permNoHit(mx, my, rx, ry, rw))  { GuildClient.send("PERM|" + perms.get(i).str("id") + "|0"); return true; }
                }
            }
        }
        if (tab == 2) { // carte
            List<JsonMini> cells = data.arr("map");
            int cols = Math.max(1, data.num("mapCols")), rows = Math.max(1, data.num("mapRows"));
            // Uses the map rectangle stored by drawMap, so cell sizes and centering match what was
            // painted.
            int cw = Math.max(2, mapW / cols), ch = Math.max(2, mapH / rows);
            int gx = mapX + (mapW - cw * cols) / 2, gy = mapY + (mapH - ch * rows) / 2;
            for (int i = 0; i < cells.size(); i++) {
                int sx = gx + (i % cols) * cw, sy = gy + (i / cols) * ch;
                // Sends the cell's own 'x' and 'z' fields, not its grid position.
                if (Draw.hit(mx, my, sx, sy, cw, ch)) { GuildClient.send("MAP|" + cells.get(i).num("x") + "|" + cells.get(i).num("z")); return true; }
            }
            // mw = 262 and mh = 204, matching drawMap for w=420 and h=222.
            int rgt = 150, mw = w - rgt - 8, rx = x + mw + 8, ry = y + 14, mh = 204;
            // "you" sends UNCLAIM and "free" sends CLAIM. Any other value, such as "other", still
            // consumes the click without sending anything.
            if (Draw.hit(mx, my, rx, ry + mh - 32, rgt - 4, 14)) { String so = data.str("selOwn");
                if ("you".equals(so)) GuildClient.send("UNCLAIM"); else if ("free".equals(so)) GuildClient.send("CLAIM"); return true; }
            if (Draw.hit(mx, my, rx, ry + mh - 16, rgt - 4, 14)) { GuildClient.send("RECENTER"); return true; }
        }
        // Clicks that hit nothing fall through to the superclass.
        return super.method_25402(mx, my, button);
    }

    /**
     * Returns "" when none of the 8 drawn rows is selected. Callers treat empty as no selection.
     */
    private String selectedName() {
        // Same rule as drawMembers: the last 'sel' row among the first 8 wins.
        String nm = ""; List<JsonMini> ms = data.arr("members");
        for (int i = 0; i < ms.size() && i < 8; i++) if (ms.get(i).bool("sel")) nm = ms.get(i).str("name");
        return nm;
    }

    private static boolean hover(int mx, int my, int x, int y, int w, int h) { return Draw.hit(mx, my, x, y, w, h); }

    /**
     * Greedy word wrap on single spaces with a 10 px line step and no height limit. A word wider
     * than maxW stays whole on its own line. Consecutive spaces give empty words, which add extra
     * spaces.
     */
    private static void wrap(class_332 g, String s, int x, int y, int maxW, int col) {
        if (s == null) return;
        String[] words = s.split(" ");
        StringBuilder line = new StringBuilder();
        int ly = y;
        for (String w : words) {
            String cand = line.isEmpty() ? w : line + " " + w;
            // The non-empty check stops an overlong first word from printing a blank line before
            // it.
            if (Draw.tw(cand) > maxW && !line.isEmpty()) {
                Draw.text(g, line.toString(), x, ly, col); ly += 10; line = new StringBuilder(w);
            } else line = new StringBuilder(cand);
        }
        if (!line.isEmpty()) Draw.text(g, line.toString(), x, ly, col);
    }
}
