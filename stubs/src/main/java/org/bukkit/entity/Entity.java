// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public interface Entity extends CommandSender {
    UUID getUniqueId();

    EntityType getType();

    World getWorld();

    /** A copy: moving it does not move the entity. */
    Location getLocation();

    /** A plug-in's teleport: it fires no event. */
    boolean teleport(Location to);

    void setVelocity(Vector velocity);

    String getCustomName();

    void setCustomName(String name);

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean visible);

    boolean isSilent();

    void setSilent(boolean silent);

    void setInvulnerable(boolean invulnerable);

    void setPersistent(boolean persistent);

    void setGravity(boolean gravity);

    boolean isValid();

    boolean isDead();

    void remove();
}
