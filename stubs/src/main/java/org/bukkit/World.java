// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    List<Player> getPlayers();

    Entity spawnEntity(Location location, EntityType type);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
