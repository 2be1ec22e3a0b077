/*
 * Wraps a spawned Zombie and turns it into a stationary, persistent, silent target that drops no
 * equipment. It then controls its health, facing and position. In normal mode the zombie has a
 * large health pool. Vulnerable mode drops it to ordinary health and keeps a totem in the off hand
 * while stored totems remain, and onTotemPopped refills health and re-equips after each pop.
 * lockPosition and lookAt both teleport the zombie, and lockPosition keeps whatever yaw and pitch
 * lookAt last set.
 */
package com.melnetia.ultmannequin.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class MannequinEntity {
    private final Zombie zombie;
    private final UUID ownerId;
    private Location spawnLocation;

    public static final double NORMAL_MAX_HP = 1024.0;
    public static final double VULNERABLE_MAX_HP = 20.0;

    /**
     * This mirrors the totem stock passed in by callers and is set only through loadNextTotem or
     * by leaving vulnerable mode.
     */
    private int totemCount = 0;

    public MannequinEntity(Zombie zombie, UUID ownerId) {
        this.zombie = zombie;
        this.ownerId = ownerId;
        this.spawnLocation = zombie.getLocation().clone();
        configureMannequin();
    }

    private void configureMannequin() {
        zombie.setCustomNameVisible(false);
        // updateDisplayName later replaces this hidden owner tag whenever a non-empty name is
        // supplied.
        zombie.setCustomName("UltMannequin:" + ownerId);
        zombie.setAI(false);
        zombie.setSilent(true);
        zombie.setInvulnerable(false);
        zombie.setRemoveWhenFarAway(false);
        zombie.setPersistent(true);
        zombie.setCanPickupItems(false);
        zombie.setBaby(false);
        zombie.setCollidable(true);
        zombie.setShouldBurnInDay(false);
        zombie.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(0.0);
        zombie.getAttribute(Attribute.GENERIC_KNOCKBACK_RESISTANCE).setBaseValue(1.0);
        zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(NORMAL_MAX_HP);
        zombie.setHealth(NORMAL_MAX_HP);
        zombie.removePotionEffect(PotionEffectType.SPEED);
        // Uses an endless duration at amplifier 255, with the ambient and particle flags off.
        // Together with zero movement speed and full knockback resistance, this keeps the zombie
        // in place even if AI is turned back on.
        zombie.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, Integer.MAX_VALUE, 255, false, false));
        // Zero drop chances mean the mannequin's gear never drops as loot when the zombie dies.
        zombie.getEquipment().setHelmetDropChance(0.0f);
        zombie.getEquipment().setChestplateDropChance(0.0f);
        zombie.getEquipment().setLeggingsDropChance(0.0f);
        zombie.getEquipment().setBootsDropChance(0.0f);
        zombie.getEquipment().setItemInMainHandDropChance(0.0f);
        zombie.getEquipment().setItemInOffHandDropChance(0.0f);
    }

    public void setVulnerableMode(boolean vulnerable, int storedTotems) {
        if (vulnerable) {
            // The max-health attribute is always set before setHealth, because Bukkit rejects
            // health above the current maximum. Leaving vulnerable mode relies on this most:
            // setHealth(1024) would fail while the cap is still 20.
            zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(VULNERABLE_MAX_HP);
            zombie.setHealth(VULNERABLE_MAX_HP);
            loadNextTotem(storedTotems);
        } else {
            zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(NORMAL_MAX_HP);
            zombie.setHealth(NORMAL_MAX_HP);
            this.totemCount = 0;
        }
    }

    /**
     * Every pop restores full vulnerable health. For example, 2 remaining gives 20 HP with a new
     * totem in the off hand, while 0 remaining gives 20 HP with an empty off hand.
     */
    public void onTotemPopped(int remainingTotems) {
        this.totemCount = remainingTotems;
        zombie.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(VULNERABLE_MAX_HP);
        zombie.setHealth(VULNERABLE_MAX_HP);
        loadNextTotem(remainingTotems);
    }

    private void loadNextTotem(int remaining) {
        this.totemCount = remaining;
        if (remaining > 0) {
            zombie.getEquipment().setItemInOffHand(new ItemStack(Material.TOTEM_OF_UNDYING));
        } else {
            zombie.getEquipment().setItemInOffHand(null);
        }
    }

    public void updateDisplayName(String name) {
        if (name != null && !name.isEmpty()) {
            zombie.setCustomName(name);
            zombie.setCustomNameVisible(true);
        }
    }

    public void lockPosition() {
        Location current = zombie.getLocation();
        // Only horizontal drift beyond 0.05 blocks counts as movement, so changes in Y alone never
        // trigger a teleport. A snap back still returns to the spawn height.
        boolean moved = Math.abs(current.getX() - spawnLocation.getX()) > 0.05
                || Math.abs(current.getZ() - spawnLocation.getZ()) > 0.05;
        if (moved) {
            Location locked = spawnLocation.clone();
            // Copying the current rotation keeps the facing set by lookAt instead of resetting it
            // to the spawn yaw.
            locked.setYaw(current.getYaw());
            locked.setPitch(current.getPitch());
            zombie.teleport(locked);
        }
        zombie.setVelocity(new Vector(0, 0, 0));
    }

    public void lookAt(Location target) {
        Location loc = zombie.getLocation();
        double dx = target.getX() - loc.getX();
        double dy = target.getY() - loc.getY();
        double dz = target.getZ() - loc.getZ();
        double distXZ = Math.sqrt(dx * dx + dz * dz);
        // Uses Minecraft's yaw convention. A target 1 block along +X and 0 along Z gives atan2(-1,
        // 0), which is -90 degrees.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // A target above gives a negative pitch, which means looking up. For example, dy=1 with
        // distXZ=1 gives -45 degrees.
        float pitch = (float) Math.toDegrees(Math.atan2(-dy, distXZ));
        loc.setYaw(yaw);
        loc.setPitch(pitch);
        zombie.teleport(loc);
    }

    /**
     * Moves the zombie and the point that lockPosition holds it at.
     */
    public void teleport(Location location) {
        spawnLocation = location.clone();
        zombie.teleport(location);
    }

    public void teleportToSpawn() {
        zombie.teleport(spawnLocation);
        zombie.setVelocity(new Vector(0, 0, 0));
    }

    public Zombie getZombie() { return zombie; }
    public UUID getOwnerId() { return ownerId; }
    public Location getSpawnLocation() { return spawnLocation.clone(); }
    public UUID getUniqueId() { return zombie.getUniqueId(); }
    public int getTotemCount() { return totemCount; }

    public void remove() {
        zombie.remove();
    }
}
