// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** Finds the @EventHandler methods by their parameter type. */
    void registerEvents(Listener listener, Plugin plugin);
}
