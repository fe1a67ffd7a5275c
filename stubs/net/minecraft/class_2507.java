// Stand-in for Minecraft 1.21.1 (intermediary names): a plain host class, not the game; only what the mod calls.

package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** NBT files, compressed; the stand-in keeps its own binary form (Java serialization), not the game's. */
public final class class_2507 {
    public static void method_30614(class_2487 nbt, Path file) throws IOException {
        try (ObjectOutputStream o = new ObjectOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) { o.writeObject(nbt); }
    }
    public static class_2487 method_30613(Path file, class_2505 tracker) throws IOException {
        try (ObjectInputStream i = new ObjectInputStream(new GZIPInputStream(Files.newInputStream(file)))) { return (class_2487) i.readObject(); }
        catch (ClassNotFoundException e) { throw new IOException(e); }
    }
}
