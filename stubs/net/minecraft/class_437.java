// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

/** Screen: drawn and clicked by the client; close() clears the client's screen. */
public abstract class class_437 {
    protected final class_2561 title;
    protected class_437(class_2561 title) { this.title = title; }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { }
    public void method_57734(class_332 context, int mouseX, int mouseY, float delta) { }
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }
    public void method_25419() { class_310 mc = class_310.method_1551(); if (mc != null && mc.field_1755 == this) mc.method_1507(null); }
}
