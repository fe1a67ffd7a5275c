// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Packet buffer: bytes written at the end, read from a reader index. */
public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in = new byte[0];
    private int reader;
    public class_2540() { }
    public class_2540(byte[] data) { in = data.clone(); }
    private byte[] data() { if (out.size() > 0) { byte[] b = Arrays.copyOf(in, in.length + out.size()); System.arraycopy(out.toByteArray(), 0, b, in.length, out.size()); in = b; out.reset(); } return in; }
    public byte[] array() { return Arrays.copyOfRange(data(), reader, data().length); }
    public int readableBytes() { return data().length - reader; }
    public class_2540 writeBytes(byte[] b) { out.write(b, 0, b.length); return this; }
    public class_2540 readBytes(byte[] b) {
        if (b.length > readableBytes()) throw new IndexOutOfBoundsException("readBytes " + b.length + " > " + readableBytes());
        System.arraycopy(data(), reader, b, 0, b.length); reader += b.length; return this;
    }
    public byte readByte() { byte[] b = new byte[1]; readBytes(b); return b[0]; }
    public class_2540 method_10804(int v) { while ((v & ~0x7F) != 0) { out.write((v & 0x7F) | 0x80); v >>>= 7; } out.write(v); return this; }
    /**
     * After five bytes this stops and returns what it has, whereas the game throws on a VarInt
     * longer than five bytes.
     */
    public int method_10816() { int v = 0, s = 0; byte b; do { b = readByte(); v |= (b & 0x7F) << s; s += 7; } while ((b & 0x80) != 0 && s < 35); return v; }
    public class_2540 method_10813(byte[] b) { method_10804(b.length); return writeBytes(b); }
}
