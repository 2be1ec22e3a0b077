/*
 * Creates a mannequin by spawning a zombie next to the owner, wrapping it in a MannequinEntity,
 * building its MannequinData, and registering the pair with the data manager. Removal runs in the
 * reverse direction: the record is unregistered before the entity is despawned. The data manager
 * is captured at construction, so the plugin must already have one when this spawner is built.
 */
package com.melnetia.ultmannequin.entity;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.managers.MannequinDataManager;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

public class MannequinSpawner {
    private final UltMannequin plugin;
    private final MannequinDataManager dataManager;

    public MannequinSpawner(UltMannequin plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getMannequinDataManager();
    }

    public MannequinEntity spawnMannequin(Player owner, Location location) {
        Location spawnLoc = location.clone();
        // The mannequin takes the owner's yaw so it faces the way the owner faces, and pitch is
        // forced level.
        spawnLoc.setYaw(owner.getLocation().getYaw());
        spawnLoc.setPitch(0);

        Zombie zombie = (Zombie) location.getWorld().spawnEntity(spawnLoc, EntityType.ZOMBIE);
        MannequinEntity mannequin = new MannequinEntity(zombie, owner.getUniqueId());

        // Legacy section-sign colour codes show the owner's name in bold yellow, followed by grey
        // text after a reset.
        mannequin.updateDisplayName("§e§l" + owner.getName() + "§r§7's Mannequin");

        // The data record stores the adjusted spawnLoc, with the owner's yaw. MannequinEntity
        // instead reads its own spawn point from the zombie after spawning.
        MannequinData data = new MannequinData(
                mannequin.getUniqueId(),
                owner.getUniqueId(),
                owner.getName(),
                spawnLoc,
                plugin.getConfigManager().isLookAtPlayerEnabledByDefault()
        );

        // The mannequin is only tracked once this call runs, so anything counting mannequins per
        // player sees the new one only after spawnMannequin returns.
        dataManager.registerMannequin(mannequin, data);

        return mannequin;
    }

    public void removeMannequin(MannequinEntity mannequin) {
        dataManager.removeMannequin(mannequin.getUniqueId());
        mannequin.remove();
    }
}
