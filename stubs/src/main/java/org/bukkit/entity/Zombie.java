// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {
    private boolean baby, shouldBurnInDay = true;

    public Zombie(Location location) {
        super(EntityType.ZOMBIE, location);
    }

    public void setBaby(boolean baby) { this.baby = baby; }
    public void setShouldBurnInDay(boolean burn) { this.shouldBurnInDay = burn; }
}
