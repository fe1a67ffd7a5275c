// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.nio.charset.StandardCharsets;

public final class class_9135 {
    /** UTF-8 string behind its VarInt byte length. */
    public static final class_9139<class_2540, String> field_48554 = class_9139.method_56437(
            (buf, s) -> buf.method_10813(s.getBytes(StandardCharsets.UTF_8)),
            buf -> { byte[] b = new byte[buf.method_10816()]; buf.readBytes(b); return new String(b, StandardCharsets.UTF_8); });
}
