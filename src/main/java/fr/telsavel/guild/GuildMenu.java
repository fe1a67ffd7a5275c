package fr.telsavel.guild;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

/**
 * Built with 6 rows. Click handling treats indices 0 to 53 as the menu and 54 up as the viewer's
 * own slots.
 */
public final class GuildMenu extends class_1707 {
    public final class_3222 viewer; public final class_1277 chest;
    public GuildMenu(int syncId, class_1661 inv, class_1277 chest, class_3222 viewer){
        super(class_3917.field_17327, syncId, inv, chest, 6);
        this.viewer = viewer; this.chest = chest;
    }
    // clicks in the 54 menu slots go to the guild handler; the player's own inventory behaves normally
    @Override public void method_7593(int slot, int button, class_1713 type, class_1657 actor){
        // Menu clicks never reach super, so no item moves there. Only a server player reaches the
        // handler.
        if (slot >= 0 && slot < 54) { if (actor instanceof class_3222) GuildMod.onSlot((class_3222) actor, this, slot); return; }
        // Negative indices fail both checks and are ignored.
        if (slot >= 54) super.method_7593(slot, button, type, actor);
    }
    // a double-click collect in the player's own slots gathers nothing from the menu's icons
    @Override public boolean method_7613(class_1799 stack, class_1735 slot){ return slot.field_7871 != chest && super.method_7613(stack, slot); }
    // shift-click transfers are disabled
    @Override public class_1799 method_7601(class_1657 player, int idx){ return class_1799.field_8037; }
}
