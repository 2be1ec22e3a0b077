// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.scheduler;

public interface BukkitTask {
    boolean isCancelled();

    void cancel();
}
