// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    boolean isVisible();

    void setVisible(boolean visible);

    void setMarker(boolean marker);

    void setSmall(boolean small);
}
