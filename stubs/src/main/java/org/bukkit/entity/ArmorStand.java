// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    private boolean visible = true, marker, small;

    public ArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setMarker(boolean marker) { this.marker = marker; }
    public void setSmall(boolean small) { this.small = small; }
}
