// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler.Task task;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().schedule(plugin, this, delay, period);
    }

    public void cancel() { task.cancelled = true; }
    public boolean isCancelled() { return task.cancelled; }
}
