// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** One run, or a repeating one when period is above 0. */
    static final class Task {
        private final JavaPlugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextTick;
        boolean cancelled;

        private Task(JavaPlugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        schedule(plugin, task, delay, 0);
    }

    /** A delay of 0 runs on the next tick, as in the game. */
    Task schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Host side: one server tick runs each task that is due, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextTick > currentTick) continue;
            task.runnable.run();
            if (task.period > 0) task.nextTick += task.period;
            else task.cancelled = true;
        }
        tasks.removeIf(task -> task.cancelled);
    }

    /** Host side: a plug-in's tasks end when it is disabled. */
    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }
}
