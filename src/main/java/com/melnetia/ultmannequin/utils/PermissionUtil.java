/*
 * Static permission checks for mannequin actions, in which the admin node grants every action.
 */
package com.melnetia.ultmannequin.utils;

import com.melnetia.ultmannequin.data.MannequinData;

import org.bukkit.entity.Player;

public class PermissionUtil {
    
    private static final String ADMIN_PERMISSION = "ultmannequin.admin";
    private static final String SPAWN_PERMISSION = "ultmannequin.spawn";
    
    public static boolean canAccessMannequin(Player player, MannequinData data) {
        if (player.hasPermission(ADMIN_PERMISSION)) {
            return true;
        }
        // Players without admin get access only when the owner UUID stored in the data equals
        // their own UUID.
        return data.getOwnerId().equals(player.getUniqueId());
    }
    
    public static boolean canSpawnMannequin(Player player) {
        // Admins may spawn mannequins even without the spawn node.
        return player.hasPermission(SPAWN_PERMISSION) || player.hasPermission(ADMIN_PERMISSION);
    }
    
    public static boolean isAdmin(Player player) {
        return player.hasPermission(ADMIN_PERMISSION);
    }
}
