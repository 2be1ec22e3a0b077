// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public void setPitch(float pitch) { this.pitch = pitch; }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    /** As in the real API, two worlds have no distance between them. */
    public double distance(Location o) {
        // With a null world this stub computes or throws NullPointerException; Bukkit rejects a
        // null world with IllegalArgumentException.
        if (o.world != world) throw new IllegalArgumentException("Cannot measure distance between " + world.getName() + " and " + o.world.getName());
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }

    @Override
    public String toString() {
        // Bukkit's toString lists the world and raw fields instead of this short form.
        return String.format("%.2f %.2f %.2f yaw %.1f pitch %.1f", x, y, z, yaw, pitch);
    }
}
