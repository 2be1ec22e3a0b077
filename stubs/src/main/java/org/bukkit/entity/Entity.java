// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public abstract class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean customNameVisible, silent, invulnerable, persistent = true, gravity = true, valid = true;

    protected Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public UUID getUniqueId() { return uniqueId; }
    public EntityType getType() { return type; }
    public World getWorld() { return location.getWorld(); }
    /** A copy: moving it does not move the entity. */
    public Location getLocation() { return location.clone(); }

    /** A plug-in's teleport: it fires no event. */
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { this.customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
    public boolean isSilent() { return silent; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setPersistent(boolean persistent) { this.persistent = persistent; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public boolean isValid() { return valid; }
    public boolean isDead() { return !valid; }

    public void remove() {
        valid = false;
        getWorld().removeEntity(this);
    }
}
