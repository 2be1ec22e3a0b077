// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

public interface Zombie extends LivingEntity {
    void setBaby(boolean baby);

    void setShouldBurnInDay(boolean burn);
}
