// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    PluginCommand getPluginCommand(String name);
}
