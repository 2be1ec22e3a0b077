/*
 * Enforces a per-player limit on mannequins by comparing the configured maximum with the owner's
 * current count from the data manager. A maximum of -1 means the limit is switched off. Both
 * methods read the config on every call, so a reload takes effect straight away.
 */
package com.melnetia.ultmannequin.data;

import com.melnetia.ultmannequin.UltMannequin;

import org.bukkit.entity.Player;

public class PlayerMannequinTracker {
    private final UltMannequin plugin;

    public PlayerMannequinTracker(UltMannequin plugin) {
        this.plugin = plugin;
    }

    public boolean canSpawnMannequin(Player player) {
        int maxMannequins = plugin.getConfigManager().getMaxMannequinsPerPlayer();

        if (maxMannequins == -1) {
            return true;
        }

        int currentCount = plugin.getMannequinDataManager().getPlayerMannequinCount(player.getUniqueId());
        // The comparison is strict. With a maximum of 3 and 3 owned, this returns false, and a
        // maximum of 0 blocks spawning entirely.
        return currentCount < maxMannequins;
    }

    public int getRemainingSlots(Player player) {
        int maxMannequins = plugin.getConfigManager().getMaxMannequinsPerPlayer();

        if (maxMannequins == -1) {
            return Integer.MAX_VALUE;
        }

        int currentCount = plugin.getMannequinDataManager().getPlayerMannequinCount(player.getUniqueId());
        // The result is clamped at 0 for a player who already owns more than the limit, for
        // example a maximum of 2 with 5 owned gives 0 rather than -3.
        return Math.max(0, maxMannequins - currentCount);
    }
}
