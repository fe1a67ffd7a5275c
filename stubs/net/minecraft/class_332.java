// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/** Draw context painting into a 640x360 image; the texts drawn are kept in order. */
public class class_332 {
    public final BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g = image.createGraphics();
    public class_332() { g.setFont(class_327.FONT); g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); }
    public int method_51421() { return image.getWidth(); }
    public int method_51443() { return image.getHeight(); }
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
        return x + font.method_1727(text);
    }
}
