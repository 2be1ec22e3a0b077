/*
 * Manages a mannequin's totem count, which is stored in MannequinData, in two modes. In normal
 * mode the damage listener calls consumeTotemNormalMode, which lowers the count, plays the totem
 * effects itself and heals the zombie. In vulnerable mode fillTotems puts a real totem in the
 * zombie's off hand so that vanilla resurrection fires, and the protection listener calls
 * onVulnerableTotemPopped a tick later to lower the count and refresh the display.
 */
package com.melnetia.ultmannequin.managers;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TotemManager {

    private final UltMannequin plugin;

    public TotemManager(UltMannequin plugin) {
        this.plugin = plugin;
    }

    public boolean hasTotem(MannequinData data) {
        return data.getTotemCount() > 0;
    }

    public int getTotemCount(MannequinData data) {
        return data.getTotemCount();
    }

    /**
     * The count is always set. The entity changes happen only for a registered mannequin in
     * vulnerable mode, so in normal mode only the count changes.
     */
    public void fillTotems(MannequinData data, int amount) {
        data.setTotemCount(amount);

        MannequinEntity entity = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
        if (entity == null) {
            return;
        }

        if (data.isVulnerableMode()) {
            // Update armorstand display to start at full totems
            entity.onTotemPopped(amount);

            // Reset zombie health in vulnerable mode
            // Zombie will naturally die if health drops to 0, triggering resurrection check
            entity.getZombie().getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(MannequinEntity.VULNERABLE_MAX_HP);
            // The max-health base is raised before health is set, because Bukkit rejects a health
            // value above the maximum.
            entity.getZombie().setHealth(MannequinEntity.VULNERABLE_MAX_HP);

            // Give totem to zombie in vulnerable mode so resurrection event fires naturally
            if (amount > 0) {
                // Only one totem item is held whatever the amount, and an amount of 0 empties the
                // off hand.
                entity.getZombie().getEquipment().setItemInOffHand(new ItemStack(Material.TOTEM_OF_UNDYING));
            } else {
                entity.getZombie().getEquipment().setItemInOffHand(null);
            }
        }
    }

    /**
     * With a count of 5 this leaves 4 and adds one to the popped tally; a count of 0 does nothing.
     */
    public void consumeTotemNormalMode(Zombie zombie, MannequinData data) {
        int count = data.getTotemCount();
        if (count <= 0) return;

        data.setTotemCount(count - 1);
        data.incrementTotemsPopped();

        playTotemEffects(zombie);

        double maxHp = zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        zombie.setHealth(maxHp);
    }

    /**
     * The count is clamped at 0, so a pop at 0 leaves 0 but still adds to the popped tally. The
     * entity is looked up by the zombie's UUID.
     */
    public void onVulnerableTotemPopped(Zombie zombie, MannequinData data) {
        int remaining = data.getTotemCount() - 1;
        if (remaining < 0) remaining = 0;

        data.setTotemCount(remaining);
        data.incrementTotemsPopped();

        // Update armorstand display
        MannequinEntity entity = plugin.getMannequinDataManager().getMannequinEntity(zombie.getUniqueId());
        if (entity != null) {
            entity.onTotemPopped(remaining);
        }
    }

    private void playTotemEffects(Zombie zombie) {
        Location loc = zombie.getLocation().add(0, 1, 0);
        World world = zombie.getWorld();

        // Sound effect
        world.playSound(loc, Sound.ITEM_TOTEM_USE, 1.0f, 1.0f);

        // Particle effect
        world.spawnParticle(Particle.TOTEM_OF_UNDYING, loc, 100, 0.5, 0.5, 0.5, 0.1);

        // Add totem potion effects without giving the item to the zombie
        zombie.addPotionEffect(new PotionEffect(
                PotionEffectType.REGENERATION, 900, 1));
        zombie.addPotionEffect(new PotionEffect(
                PotionEffectType.ABSORPTION, 100, 1));
        zombie.addPotionEffect(new PotionEffect(
                PotionEffectType.FIRE_RESISTANCE, 800, 0));
    }
}
