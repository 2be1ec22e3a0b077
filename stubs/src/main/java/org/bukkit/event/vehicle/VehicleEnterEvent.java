// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class VehicleEnterEvent extends Event {
    private final Entity entered;

    public VehicleEnterEvent(Entity entered) {
        this.entered = entered;
    }

    public Entity getEntered() { return entered; }
}
