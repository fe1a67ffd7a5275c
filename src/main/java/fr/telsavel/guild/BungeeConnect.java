package fr.telsavel.guild;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Payload on the telsavel:xfer channel holding one server name. The codec writes no length
 * prefix, so the name must fill the whole payload. An empty payload decodes to an empty name.
 */
public final class BungeeConnect implements class_8710 {
    public static final class_2960 CHAN = class_2960.method_60654("telsavel:xfer");
    public static final class_8710.class_9154<BungeeConnect> ID = new class_8710.class_9154<>(CHAN);
    // the target server name travels as UTF-8 bytes; decoding takes every remaining byte
    public static final class_9139<class_9129, BungeeConnect> CODEC = class_9139.method_56437(
            (b, p) -> b.writeBytes(p.server.getBytes(StandardCharsets.UTF_8)),
            b -> { byte[] a = new byte[b.readableBytes()]; b.readBytes(a); return new BungeeConnect(new String(a, StandardCharsets.UTF_8)); });
    public final String server;
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    public BungeeConnect(String server){ this.server = server; }
}
