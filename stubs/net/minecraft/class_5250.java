// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Literal text with siblings, a colour and a style (click event). */
public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;
    private class_124 color;
    class_5250(String text) { this.text = text; }
    public class_5250 method_27692(class_124 color) { this.color = color; return this; }
    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_2583 method_10866() { return style; }
    public List<class_2561> method_10855() { return siblings; }
    /** Own text only, without the siblings. */
    public String literal() { return text; }
    @Override public String getString() { StringBuilder b = new StringBuilder(text); for (class_2561 s : siblings) b.append(s.getString()); return b.toString(); }
}
