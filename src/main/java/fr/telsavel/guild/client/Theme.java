/*
 * Shared layout constants, colours and drawing helpers for the mod's panel screens. panel draws
 * the backdrop and frame, centred on the window, and returns its top-left corner, which callers
 * pass to every other helper. Each clickable helper pairs with a hit test that repeats its
 * geometry: topTabs with topTabHit, railBtn with railHit, permRow with permYesHit and permNoHit.
 * Hover state is not tracked; callers pass the mouse position or a hover flag on each draw.
 */
package fr.telsavel.guild.client;

import net.minecraft.class_332;

/**
 * Palette et briques graphiques communes des écrans : panneau, onglets,
 * rail d'icônes, cartes et boutons.
 */
public final class Theme {

    // Palette
    public static final int FRAME       = 0xFF38BDF8; // cadre opaque
    public static final int FRAME_DARK  = 0xFF0EA5E9; // contour du cadre
    public static final int INNER       = 0xFF2C2C30; // fond intérieur uni
    public static final int CARD        = 0xFF3A3A40; // cartes / lignes
    public static final int CARD_LINE   = 0xFF4A4A52; // bord de carte
    public static final int RAIL        = 0xFF35353A; // fond du rail d'icônes
    public static final int TEXT        = 0xFFE8E8EE;
    public static final int MUTED       = 0xFF9AA0AE;
    public static final int ACCENT      = 0xFFFF6B9D;
    public static final int OK          = 0xFF4ADE80;
    public static final int WARN        = 0xFFFBBF24;
    public static final int BAD         = 0xFFF87171;
    public static final int YOU         = 0xFFFACC15; // joueur courant
    /**
     * The only palette entry whose top byte is not 0xFF; panel lays it over the whole window
     * behind the frame.
     */
    public static final int DIM         = 0x66000000;

    /**
     * Fixed panel size; screens derive their column widths from these, so changing them moves
     * every layout.
     */
    public static final int PW = 470, PH = 252; // panneau
    public static final int FRAME_W = 7;        // cadre bleu
    public static final int RAIL_W = 24;        // rail d'icônes

    private Theme() {}

    /** Voile sombre + cadre opaque + chrome intérieur. Retourne {px, py}. */
    public static int[] panel(class_332 c) {
        int w = Draw.w(c), h = Draw.h(c);
        // Integer centring, pushed 4 px down: for an 854 x 480 window px = (854 - 470) / 2 = 192
        // and py = (480 - 252) / 2 + 4 = 118.
        int px = (w - PW) / 2, py = (h - PH) / 2 + 4;
        // Order matters: the dim veil first, then a FRAME_DARK rectangle 1 px larger on every side
        // as the outline, then the frame, then the inner area inset by FRAME_W, then the rail over
        // its left part.
        Draw.rect(c, 0, 0, w, h, DIM);
        Draw.rect(c, px - 1, py - 1, PW + 2, PH + 2, FRAME_DARK);
        Draw.rect(c, px, py, PW, PH, FRAME);
        Draw.rect(c, px + FRAME_W, py + FRAME_W, PW - FRAME_W * 2, PH - FRAME_W * 2, INNER);
        // rail d'icônes à gauche
        Draw.rect(c, px + FRAME_W, py + FRAME_W, RAIL_W, PH - FRAME_W * 2, RAIL);
        return new int[]{px, py};
    }

    /** Onglets au-dessus du panneau, accrochés au cadre. */
    public static void topTabs(class_332 c, int px, int py, String[] labels, int active, int mx, int my) {
        // Tabs start just right of the rail and 12 px above the panel; topTabHit repeats this
        // start point, the +14 width and the 2 px gap.
        int x = px + FRAME_W + RAIL_W + 2, y = py - 12;
        for (int i = 0; i < labels.length; i++) {
            int tw = Draw.tw(labels[i]) + 14;
            boolean on = i == active, hov = Draw.hit(mx, my, x, y, tw, 13);
            // Active and hovered tabs both use INNER; only the active one also gets the
            // frame-coloured top and side edges.
            Draw.rect(c, x, y, tw, 13, on ? INNER : (hov ? INNER : RAIL));
            if (on) {
                Draw.fill(c, x, y, x + tw, y + 1, FRAME);
                Draw.fill(c, x, y, x + 1, y + 13, FRAME);
                Draw.fill(c, x + tw - 1, y, x + tw, y + 13, FRAME);
            }
            Draw.text(c, labels[i], x + 7, y + 3, on ? TEXT : MUTED);
            x += tw + 2;
        }
    }

    /**
     * Returns the index of the tab under the point, or -1 when none is hit, including when labels
     * is empty.
     */
    public static int topTabHit(double mx, double my, int px, int py, String[] labels) {
        int x = px + FRAME_W + RAIL_W + 2, y = py - 12;
        for (int i = 0; i < labels.length; i++) {
            int tw = Draw.tw(labels[i]) + 14;
            if (Draw.hit(mx, my, x, y, tw, 13)) return i;
            x += tw + 2;
        }
        return -1;
    }

    /** Onglet unique au-dessus du panneau. */
    public static void tab(class_332 c, int px, int py, String label) {
        // 13 px tall from py - 12, so it reaches 1 px into the frame; with no bottom edge drawn it
        // reads as joined to the panel.
        int tw = Draw.tw(label) + 16, x = px + FRAME_W + RAIL_W, y = py - 12;
        Draw.rect(c, x, y, tw, 13, INNER);
        Draw.fill(c, x, y, x + tw, y + 1, FRAME);
        Draw.fill(c, x, y, x + 1, y + 13, FRAME);
        Draw.fill(c, x + tw - 1, y, x + tw, y + 13, FRAME);
        Draw.text(c, label, x + 8, y + 3, TEXT);
    }

    /** Bouton du rail d'icônes (onglet actif surligné). */
    public static void railBtn(class_332 c, int px, int py, int i, boolean active, int mx, int my) {
        // Buttons are 16 px squares on a 26 px vertical pitch: index 0 sits at py + 17, index 1 at
        // py + 43.
        int x = px + FRAME_W + 4, y = py + FRAME_W + 10 + i * 26;
        boolean hov = Draw.hit(mx, my, x, y, 16, 16);
        Draw.rect(c, x, y, 16, 16, active ? FRAME : (hov ? CARD_LINE : CARD));
        Draw.rect(c, x + 3, y + 3, 10, 10, active ? INNER : RAIL);
    }

    /**
     * Same rectangle as railBtn for index i.
     */
    public static boolean railHit(double mx, double my, int px, int py, int i) {
        return Draw.hit(mx, my, px + FRAME_W + 4, py + FRAME_W + 10 + i * 26, 16, 16);
    }

    /** Carte : fond uni avec un liseré en haut. */
    public static void card(class_332 c, int x, int y, int w, int h) {
        Draw.rect(c, x, y, w, h, CARD);
        Draw.fill(c, x, y, x + w, y + 1, CARD_LINE);
    }

    /** Bouton : couleur du cadre si accent, sinon discret. Gère le survol. */
    public static void btn(class_332 c, int x, int y, int w, int h, String label, boolean hover, boolean accent) {
        // Four states: accent buttons use FRAME on hover and FRAME_DARK otherwise, plain ones
        // CARD_LINE and CARD.
        Draw.rect(c, x, y, w, h, hover ? (accent ? FRAME : CARD_LINE) : (accent ? FRAME_DARK : CARD));
        // Centres the label assuming 8 px text height: for h = 13 the text sits at y + 2.
        Draw.text(c, label, x + (w - Draw.tw(label)) / 2, y + (h - 8) / 2, TEXT);
    }

    /** Ligne de liste cliquable. */
    public static void listBtn(class_332 c, int x, int y, int w, int h, String label, boolean sel, boolean hov) {
        // A selected row gets a light fill, a 1 px white border on all four sides and dark text.
        Draw.rect(c, x, y, w, h, sel ? 0xFFE4E4EA : (hov ? 0xFF5A5A64 : 0xFF4A4A54));
        if (sel) {
            Draw.fill(c, x, y, x + w, y + 1, 0xFFFFFFFF);
            Draw.fill(c, x, y + h - 1, x + w, y + h, 0xFFFFFFFF);
            Draw.fill(c, x, y, x + 1, y + h, 0xFFFFFFFF);
            Draw.fill(c, x + w - 1, y, x + w, y + h, 0xFFFFFFFF);
        }
        Draw.text(c, label, x + (w - Draw.tw(label)) / 2, y + (h - 8) / 2, sel ? 0xFF1A1A1E : TEXT);
    }

    // case inactive : OUI quand refusé, NON quand accordé
    private static final int TICK_NEUTRAL = 0xFF3F3F46;

    /** Ligne de permission : libellé + deux cases OUI / NON. */
    public static void permRow(class_332 c, int x, int y, int w, String label, boolean on, boolean hov) {
        Draw.rect(c, x, y, w, 14, hov ? 0xFF323238 : 0xFF26262C);
        Draw.text(c, label, x + 6, y + 3, TEXT);
        // The YES box sits 28 px and the NO box 14 px left of the row's right edge; permYesHit and
        // permNoHit use the same offsets.
        int ox = x + w - 28, nx = x + w - 14;
        Draw.rect(c, ox, y + 2, 10, 10, on ? 0xFF22C55E : TICK_NEUTRAL);
        Draw.rect(c, nx, y + 2, 10, 10, on ? TICK_NEUTRAL : 0xFFEF4444);
    }

    /**
     * Tests only the 10 x 10 YES box; clicks elsewhere on the row are not reported.
     */
    public static boolean permYesHit(double mx, double my, int x, int y, int w) {
        return Draw.hit(mx, my, x + w - 28, y + 2, 10, 10);
    }

    public static boolean permNoHit(double mx, double my, int x, int y, int w) {
        return Draw.hit(mx, my, x + w - 14, y + 2, 10, 10);
    }
}
