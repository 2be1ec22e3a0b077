// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public abstract class LivingEntityImpl extends EntityImpl implements LivingEntity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final EntityEquipmentImpl equipment = new EntityEquipmentImpl();
    private double health = 20;
    private boolean ai = true, collidable = true, canPickupItems, removeWhenFarAway = true;

    protected LivingEntityImpl(EntityType type, Location location) {
        super(type, location);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstanceImpl(20));
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // An attribute that was never set comes back as a new instance with base 0, whereas Bukkit
        // returns null for an attribute that does not apply to the entity.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstanceImpl(0));
    }

    @Override
    public double getHealth() { return health; }

    @Override
    public void setHealth(double health) {
        double max = getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        if (health < 0 || health > max) {
            throw new IllegalArgumentException("Health value (" + health + ") must be between 0 and " + max);
        }
        this.health = health;
    }

    @Override
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }
    @Override
    public EntityEquipmentImpl getEquipment() { return equipment; }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    @Override
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }
    @Override
    public boolean hasAI() { return ai; }
    @Override
    public void setAI(boolean ai) { this.ai = ai; }
    @Override
    public void setCollidable(boolean collidable) { this.collidable = collidable; }
    @Override
    public void setCanPickupItems(boolean pickup) { this.canPickupItems = pickup; }
    @Override
    public void setRemoveWhenFarAway(boolean remove) { this.removeWhenFarAway = remove; }
}
