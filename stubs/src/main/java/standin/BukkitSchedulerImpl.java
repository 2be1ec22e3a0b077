// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class BukkitSchedulerImpl implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /** One run, or a repeating one when period is above 0. */
    private static final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextTick;
        private boolean cancelled;

        private Task(Plugin plugin, Runnable runnable, long nextTick, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }

        @Override
        public boolean isCancelled() { return cancelled; }
        @Override
        public void cancel() { cancelled = true; }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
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
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }
}
