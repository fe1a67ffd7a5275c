/*
 * Holds one JSON string together with the id and codec needed to send it on the telsavel:ui
 * channel.
 */
package fr.telsavel.guild;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Payload du canal "telsavel:ui" : texte JSON envoyé par le serveur pour ouvrir
 *  l'écran correspondant côté client. */
public final class UiPayload implements class_8710 {

    public static final class_2960 CHAN = class_2960.method_60654("telsavel:ui");
    public static final class_8710.class_9154<UiPayload> ID = new class_8710.class_9154<>(CHAN);
    /**
     * The codec writes only the json field and rebuilds the payload through the constructor on
     * read.
     */
    public static final class_9139<class_9129, UiPayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48554, UiPayload::json,
                    UiPayload::new
            );

    public final String json;

    /**
     * A null string becomes "{}", so json is never null on any instance.
     */
    public UiPayload(String json) { this.json = json == null ? "{}" : json; }
    public String json() { return json; }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
