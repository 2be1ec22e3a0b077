// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.PluginManagerImpl;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((PluginManagerImpl) Bukkit.getServer().getPluginManager()).unregisterEvents(listener);
    }
}
