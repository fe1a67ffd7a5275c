// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3965;

/** The first result other than PASS decides; FAIL cancels the use. */
public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = new Event<>();
    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult);
}
