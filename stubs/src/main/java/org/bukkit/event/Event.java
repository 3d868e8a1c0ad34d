// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();

    /** The stand-in plugin manager dispatches by parameter type, so every event may share one list. */
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
