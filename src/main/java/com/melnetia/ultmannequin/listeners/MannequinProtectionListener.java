/*
 * Shields registered mannequin zombies from vanilla behaviour, with every handler first checking
 * the entity's UUID against the data manager. Burning, being targeted, teleporting and entering
 * vehicles are cancelled outright. Death clears drops and experience and then unregisters the
 * mannequin. A resurrection either plays out as a vanilla totem pop, when the mannequin is in
 * vulnerable mode and has totems left, or is cancelled and followed by a full heal.
 */
package com.melnetia.ultmannequin.listeners;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.managers.MannequinDataManager;
import com.melnetia.ultmannequin.managers.TotemManager;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;

public class MannequinProtectionListener implements Listener {

    private final UltMannequin plugin;
    private final MannequinDataManager dataManager;
    private final TotemManager totemManager;

    public MannequinProtectionListener(UltMannequin plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getMannequinDataManager();
        this.totemManager = plugin.getTotemManager();
    }

    @EventHandler
    public void onMannequinCombust(EntityCombustEvent event) {
        if (!(event.getEntity() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntity();
        if (dataManager.isMannequin(zombie.getUniqueId())) {
            event.setCancelled(true);
        }
    }

    /**
     * Runs at HIGH priority. For a vulnerable mannequin with totems, the vanilla resurrection is
     * left alone, and the stored count is lowered one tick later through onVulnerableTotemPopped;
     * with 3 totems, the count reads 2 after the pop.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onMannequinResurrect(EntityResurrectEvent event) {
        if (!(event.getEntity() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntity();
        if (!dataManager.isMannequin(zombie.getUniqueId())) return;

        MannequinData data = dataManager.getMannequinData(zombie.getUniqueId());
        if (data == null) return;

        // If in vulnerable mode and has totems, allow resurrection to play visual
        if (data.isVulnerableMode() && data.getTotemCount() > 0) {
            // Let the vanilla resurrection play, then update the totem count a tick later
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                totemManager.onVulnerableTotemPopped(zombie, data);
            }, 1L);
            return;
        }

        // For all other cases, block the resurrection and heal up
        event.setCancelled(true);
        // In every other case the resurrection is cancelled and health is set to the value of the
        // max-health attribute.
        double maxHp = zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        zombie.setHealth(maxHp);
    }
    
    @EventHandler
    public void onMannequinDeath(EntityDeathEvent event) {
        if (!(event.getEntity() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntity();
        if (!dataManager.isMannequin(zombie.getUniqueId())) return;

        // Prevent drops by clearing the drop list
        event.getDrops().clear();
        // Drops and experience are cleared so that a dying mannequin leaves nothing behind, and
        // then its data, entity and owner index entry are dropped through the data manager.
        event.setDroppedExp(0);

        // Remove from our tracking
        dataManager.removeMannequin(zombie.getUniqueId());
    }
    
    /**
     * Checks the target rather than the attacker, so no entity of any kind can target a mannequin;
     * a null target fails the instanceof test and is ignored.
     */
    @EventHandler
    public void onMannequinTarget(EntityTargetEvent event) {
        // Prevent other entities from targeting mannequins
        if (event.getTarget() instanceof Zombie) {
            Zombie zombie = (Zombie) event.getTarget();
            if (dataManager.isMannequin(zombie.getUniqueId())) {
                event.setCancelled(true);
            }
        }
    }
    
    /**
     * Cancelling keeps the mannequin where it was placed.
     */
    @EventHandler
    public void onMannequinTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntity();
        if (dataManager.isMannequin(zombie.getUniqueId())) {
            event.setCancelled(true);
        }
    }
    
    /**
     * Mannequins are never let into boats, minecarts or other vehicles.
     */
    @EventHandler
    public void onMannequinVehicleEnter(VehicleEnterEvent event) {
        if (!(event.getEntered() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntered();
        if (dataManager.isMannequin(zombie.getUniqueId())) {
            event.setCancelled(true);
        }
    }
}
