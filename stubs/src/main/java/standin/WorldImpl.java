// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class WorldImpl implements World {
    private final String name;
    private final PrintStream out;
    private final List<Entity> entities = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();

    public WorldImpl(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    @Override
    public String getName() { return name; }
    @Override
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    /** Host side: a player joins, or an entity leaves the world. */
    public void addPlayer(Player player) { players.add(player); }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // Any type other than ZOMBIE gives an armor stand in this stub, unlike Bukkit, which
        // spawns the requested type.
        Entity entity = type == EntityType.ZOMBIE ? new ZombieImpl(location) : new ArmorStandImpl(location);
        entities.add(entity);
        return entity;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only prints a line here, where Bukkit plays the sound to nearby players.
        out.println("Sound " + sound + " at " + location);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        out.println("Particles " + particle + " x" + count + " at " + location);
    }
}
