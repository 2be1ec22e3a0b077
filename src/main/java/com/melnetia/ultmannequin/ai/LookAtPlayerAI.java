/*
 * Every 2 ticks, turns each live mannequin whose data has look-at enabled toward the nearest
 * non-spectator player within range. run walks the manager's entities and skips dead or invalid
 * zombies and missing or disabled data, while findNearest picks the closest player in the zombie's
 * world. start schedules the task once, and cleanup cancels it.
 */
package com.melnetia.ultmannequin.ai;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LookAtPlayerAI extends BukkitRunnable {

    private final UltMannequin plugin;
    /**
     * Distance in blocks. A player at exactly 10 is excluded because the comparison is strict.
     */
    private static final double MAX_RANGE = 10.0;

    public LookAtPlayerAI(UltMannequin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        Collection<MannequinEntity> entities = plugin.getMannequinDataManager().getAllEntities();

        for (MannequinEntity entity : entities) {
            if (entity.getZombie().isDead() || !entity.getZombie().isValid()) continue;

            MannequinData data = plugin.getMannequinDataManager().getMannequinData(entity.getUniqueId());
            if (data == null || !data.isLookAtPlayerEnabled()) continue;

            Player nearest = findNearest(entity);
            if (nearest != null) {
                entity.lookAt(nearest.getEyeLocation());
            }
        }
    }

    private Player findNearest(MannequinEntity entity) {
        Location loc = entity.getZombie().getLocation();
        Player nearest = null;
        // Starting at MAX_RANGE lets only closer players win. With players at 12 and 7 it returns
        // the one at 7, and if all are beyond 10 it returns null.
        double bestDist = MAX_RANGE;

        // Only players in the same world are checked, because Location.distance throws for
        // locations in different worlds.
        for (Player p : entity.getZombie().getWorld().getPlayers()) {
            if (p.getGameMode() == GameMode.SPECTATOR) continue;
            double d = p.getLocation().distance(loc);
            if (d < bestDist) {
                bestDist = d;
                nearest = p;
            }
        }

        return nearest;
    }

    public void start() {
        // Starts with no delay and repeats every 2 ticks, about ten times a second at 20 TPS. A
        // BukkitRunnable can be scheduled only once.
        runTaskTimer(plugin, 0L, 2L);
    }

    public void cleanup() {
        // Skips cancelling a task that is already cancelled.
        if (!isCancelled()) {
            cancel();
        }
    }
}
