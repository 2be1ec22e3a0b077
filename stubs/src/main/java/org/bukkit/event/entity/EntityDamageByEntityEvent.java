// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityEvent {
    private final Entity damager;
    private final double damage;

    public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
        super(damagee);
        this.damager = damager;
        this.damage = damage;
    }

    public double getFinalDamage() { return damage; }
}
