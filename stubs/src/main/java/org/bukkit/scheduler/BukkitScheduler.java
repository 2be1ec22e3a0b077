// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** A delay of 0 runs on the next tick, as in the game. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
