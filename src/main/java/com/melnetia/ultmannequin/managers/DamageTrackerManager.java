/*
 * Keeps running per-mannequin damage statistics in two maps keyed by mannequin UUID, which
 * addDamage keeps in step. Readers get zero defaults for ids that have no entry.
 */
package com.melnetia.ultmannequin.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DamageTrackerManager {
    private final Map<UUID, Double> totalDamage;
    private final Map<UUID, Integer> hitCount;

    public DamageTrackerManager() {
        this.totalDamage = new HashMap<>();
        this.hitCount = new HashMap<>();
    }

    public void addDamage(UUID mannequinId, double damage) {
        // merge stores the first value or adds to the existing one, so hits of 4.0 and then 6.0
        // give a total of 10.0 and a count of 2.
        totalDamage.merge(mannequinId, damage, Double::sum);
        hitCount.merge(mannequinId, 1, Integer::sum);
    }

    public double getTotalDamage(UUID mannequinId) {
        return totalDamage.getOrDefault(mannequinId, 0.0);
    }

    public int getHitCount(UUID mannequinId) {
        return hitCount.getOrDefault(mannequinId, 0);
    }

    /**
     * With those numbers, 10.0 / 2 gives 5.0; with no hits it returns 0.0 instead of dividing by
     * zero.
     */
    public double getAverageDamage(UUID mannequinId) {
        int hits = getHitCount(mannequinId);
        if (hits == 0) return 0.0;
        return getTotalDamage(mannequinId) / hits;
    }

    /**
     * Both entries are removed together, so later reads fall back to 0.
     */
    public void resetDamage(UUID mannequinId) {
        totalDamage.remove(mannequinId);
        hitCount.remove(mannequinId);
    }

    public void removeMannequin(UUID mannequinId) {
        totalDamage.remove(mannequinId);
        hitCount.remove(mannequinId);
    }
}
