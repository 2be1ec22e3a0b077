/*
 * Once started, this task runs every server tick and keeps each registered mannequin in place. On
 * each run it takes all mannequins from the data manager and, for each whose zombie is alive and
 * valid, clears the zombie's velocity and then calls lockPosition.
 */
package com.melnetia.ultmannequin.tasks;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.entity.MannequinEntity;
import com.melnetia.ultmannequin.managers.MannequinDataManager;

import java.util.Collection;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MannequinPositionTask extends BukkitRunnable {
    
    private final MannequinDataManager dataManager;
    
    public MannequinPositionTask(UltMannequin plugin) {
        this.dataManager = plugin.getMannequinDataManager();
    }
    
    @Override
    public void run() {
        Collection<MannequinEntity> mannequins = dataManager.getAllEntities();
        
        for (MannequinEntity mannequin : mannequins) {
            // Dead or invalid zombies are skipped, so neither velocity nor position is touched for
            // them.
            if (!mannequin.getZombie().isDead() && mannequin.getZombie().isValid()) {
                // Сбрасываем скорость, чтобы моб не двигался
                mannequin.getZombie().setVelocity(new Vector(0, 0, 0));
                
                mannequin.lockPosition();
            }
        }
    }
    
    public void start(UltMannequin plugin) {
        // A zero delay and a one-tick period mean the task first runs on the next tick and then
        // every tick until cancelled.
        this.runTaskTimer(plugin, 0L, 1L);
    }
}
