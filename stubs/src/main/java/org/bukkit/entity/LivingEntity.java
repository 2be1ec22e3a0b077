// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
    AttributeInstance getAttribute(Attribute attribute);

    double getHealth();

    /** Throws IllegalArgumentException below 0 or above the maximum health. */
    void setHealth(double health);

    Location getEyeLocation();

    EntityEquipment getEquipment();

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    boolean hasAI();

    void setAI(boolean ai);

    void setCollidable(boolean collidable);

    void setCanPickupItems(boolean pickup);

    void setRemoveWhenFarAway(boolean remove);
}
