/*
 * Wraps the drawing calls the screens use so that none of them throws: each primitive tries the
 * direct call, then a reflective call by method name, and otherwise draws nothing or returns a
 * fixed fallback. font() supplies the text renderer for text() and tw().
 */
package fr.telsavel.guild.client;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/** Primitives de dessin, avec repli par réflexion si l'appel direct échoue. */
public final class Draw {
    private Draw() {}

    /**
     * If the size calls throw, a fixed 320 by 180 area is assumed.
     */
    public static int w(class_332 g) { try { return g.method_51421(); } catch (Throwable t) { return 320; } }
    public static int h(class_332 g) { try { return g.method_51443(); } catch (Throwable t) { return 180; } }

    public static void fill(class_332 g, int x1, int y1, int x2, int y2, int c) {
        // Corners are put in order first, so fill(g, 10, 5, 2, 8, c) fills from (2,5) to (10,8).
        if (x2 < x1) { int t = x1; x1 = x2; x2 = t; }
        if (y2 < y1) { int t = y1; y1 = y2; y2 = t; }
        try { g.method_25294(x1, y1, x2, y2, c); } catch (Throwable t) { safeFill(g, x1, y1, x2, y2, c); }
    }

    private static void safeFill(class_332 g, int x1, int y1, int x2, int y2, int c) {
        try {
            g.getClass().getMethod("method_25294", int.class, int.class, int.class, int.class, int.class)
                    .invoke(g, x1, y1, x2, y2, c);
        } catch (Throwable ignored) { }
    }

    public static void rect(class_332 g, int x, int y, int w, int h, int c) { fill(g, x, y, x + w, y + h, c); }

    public static void text(class_332 g, String s, int x, int y, int c) {
        class_327 f = font();
        // Nothing is drawn when no font is available or s is null.
        if (f == null || s == null) return;
        try { g.method_51433(f, s, x, y, c, false); } catch (Throwable t) { safeText(g, f, s, x, y, c); }
    }

    private static void safeText(class_332 g, class_327 f, String s, int x, int y, int c) {
        try {
            g.getClass().getMethod("method_51433", class_327.class, String.class, int.class, int.class, int.class, boolean.class)
                    .invoke(g, f, s, x, y, c, Boolean.FALSE);
        } catch (Throwable ignored) { }
    }

    public static int tw(String s) {
        class_327 f = font();
        if (f == null || s == null) return 0;
        // If the width call throws, text is estimated at 6 pixels per character; with no font the
        // width is 0.
        try { return f.method_1727(s); } catch (Throwable t) { return s.length() * 6; }
    }

    public static class_327 font() {
        try { class_310 m = class_310.method_1551(); return m == null ? null : m.field_1772; }
        catch (Throwable t) { return null; }
    }

    public static boolean hit(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: with x 10 and w 5, mx 10 hits but mx 15 does not.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }
}
