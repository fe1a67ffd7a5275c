/*
 * Carries one screen action string from client to server. The codec writes and reads only that
 * string, through action() and the constructor.
 */
package fr.telsavel.guild;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Payload du canal "telsavel:action" : action d'écran envoyée par le client, ex. "PROMOTE|Bob". */
public final class UiAction implements class_8710 {

    public static final class_2960 CHAN = class_2960.method_60654("telsavel:action");
    public static final class_8710.class_9154<UiAction> ID = new class_8710.class_9154<>(CHAN);
    public static final class_9139<class_9129, UiAction> CODEC =
            class_9139.method_56434(class_9135.field_48554, UiAction::action, UiAction::new);

    public final String action;

    /**
     * Null becomes "", so the receiver's split always yields at least one field.
     */
    public UiAction(String action) { this.action = action == null ? "" : action; }
    public String action() { return action; }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
