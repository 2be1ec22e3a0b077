// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;

public class World {
    private final String name;
    private final PrintStream out;
    private final List<Entity> entities = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();

    public World(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() { return name; }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /** Host side: a player joins, or an entity leaves the world. */
    public void addPlayer(Player player) { players.add(player); }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.ZOMBIE ? new Zombie(location) : new ArmorStand(location);
        entities.add(entity);
        return entity;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println("Sound " + sound + " at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        out.println("Particles " + particle + " x" + count + " at " + location);
    }
}
