// Stand-in for Fabric (host program, not rebuilt): only what the mod and the stand-in server call.

package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Listeners in the order registered; the stand-in server calls them. */
public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    private final List<T> listeners = new ArrayList<>();
    public Event() { synchronized (ALL) { ALL.add(this); } }
    public void register(T listener) { listeners.add(listener); }
    public List<T> listeners() { return listeners; }
    /** A new server start drops the listeners of the previous one. */
    public static void resetAll() { synchronized (ALL) { for (Event<?> e : ALL) e.listeners.clear(); } }
}
