package com.melnetia.ultmannequin.listeners;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;
import com.melnetia.ultmannequin.holograms.DamageHologram;
import com.melnetia.ultmannequin.managers.DamageTrackerManager;
import com.melnetia.ultmannequin.managers.MannequinDataManager;
import com.melnetia.ultmannequin.managers.TotemManager;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MannequinDamageListener implements Listener {

    private final UltMannequin plugin;
    private final MannequinDataManager dataManager;
    private final DamageTrackerManager damageTracker;
    private final TotemManager totemManager;
    private final DamageHologram damageHologram;

    public MannequinDamageListener(UltMannequin plugin) {
        this.plugin = plugin;
        this.dataManager = plugin.getMannequinDataManager();
        this.damageTracker = plugin.getDamageTrackerManager();
        this.totemManager = plugin.getTotemManager();
        this.damageHologram = new DamageHologram(plugin);
    }
    
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMannequinDamage(EntityDamageByEntityEvent event) {
        // Check if entity is a zombie
        if (!(event.getEntity() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getEntity();

        // Check if it's a mannequin
        if (!dataManager.isMannequin(zombie.getUniqueId())) return;
        
        MannequinData data = dataManager.getMannequinData(zombie.getUniqueId());
        MannequinEntity mannequin = dataManager.getMannequinEntity(zombie.getUniqueId());
        
        if (data == null || mannequin == null) return;

        double damage = event.getFinalDamage();

        // Vulnerable mode - allow damage to reach the mannequin
        if (data.isVulnerableMode()) {
            damageTracker.addDamage(zombie.getUniqueId(), damage);

            if (plugin.getConfigManager().isDamageIndicatorEnabled()) {
                damageHologram.spawnDamageIndicator(zombie.getLocation(), damage);
            }

            // Let the damage pass through normally
            return;
        }

        event.setCancelled(true);

        // Track damage
        damageTracker.addDamage(zombie.getUniqueId(), damage);

        // Show damage indicator
        if (plugin.getConfigManager().isDamageIndicatorEnabled()) {
            damageHologram.spawnDamageIndicator(zombie.getLocation(), damage);
        }

        // Check for totem pop in normal mode
        if (damage >= zombie.getHealth() && totemManager.hasTotem(data)) {
            // This handles the "pop" particles and sound in normal mode
            totemManager.consumeTotemNormalMode(zombie, data);
        }

        // Always prevent death in normal mode by healing back to max
        double maxHp = zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        zombie.setHealth(maxHp);
    }
}
