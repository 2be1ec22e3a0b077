// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event;

/** The stand-in keeps the cancelled flag on every event. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
