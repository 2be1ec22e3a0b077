// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

public abstract class EntityImpl implements Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private String customName;
    private boolean customNameVisible, silent, invulnerable, persistent = true, gravity = true, valid = true;

    protected EntityImpl(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    @Override
    public UUID getUniqueId() { return uniqueId; }
    @Override
    public EntityType getType() { return type; }
    @Override
    public String getName() { return type.name(); }
    @Override
    public World getWorld() { return location.getWorld(); }
    @Override
    public Location getLocation() { return location.clone(); }

    /**
     * Always succeeds, even once the entity is removed, whereas Bukkit's teleport returns false
     * when it cannot move the entity, as with a vehicle carrying passengers.
     */
    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    @Override
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    @Override
    public String getCustomName() { return customName; }
    @Override
    public void setCustomName(String name) { this.customName = name; }
    @Override
    public boolean isCustomNameVisible() { return customNameVisible; }
    @Override
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
    @Override
    public boolean isSilent() { return silent; }
    @Override
    public void setSilent(boolean silent) { this.silent = silent; }
    @Override
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    @Override
    public void setPersistent(boolean persistent) { this.persistent = persistent; }
    @Override
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    @Override
    public boolean isValid() { return valid; }
    @Override
    public boolean isDead() { return !valid; }

    @Override
    public void remove() {
        valid = false;
        ((WorldImpl) getWorld()).removeEntity(this);
    }

    /** Only players are shown messages. */
    @Override
    public void sendMessage(String message) {
    }

    /** A node set for the entity wins; else plugin.yml's default; an undeclared node is for operators. */
    @Override
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node);
        if (set != null) return set;
        return switch (((PluginManagerImpl) Bukkit.getServer().getPluginManager()).getPermissionDefault(node)) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    public void setPermission(String node, boolean value) { permissions.put(node, value); }
    public void setOp(boolean op) { this.op = op; }
}
