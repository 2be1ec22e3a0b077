// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;
    private boolean ai = true, collidable = true, canPickupItems, removeWhenFarAway = true;

    protected LivingEntity(EntityType type, Location location) {
        super(type, location);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(20));
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(0));
    }

    public double getHealth() { return health; }

    public void setHealth(double health) {
        double max = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        if (health < 0 || health > max) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + max);
        }
        this.health = health;
    }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
    public EntityEquipment getEquipment() { return equipment; }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }
    public boolean hasAI() { return ai; }
    public void setAI(boolean ai) { this.ai = ai; }
    public void setCollidable(boolean collidable) { this.collidable = collidable; }
    public void setCanPickupItems(boolean pickup) { this.canPickupItems = pickup; }
    public void setRemoveWhenFarAway(boolean remove) { this.removeWhenFarAway = remove; }
}
