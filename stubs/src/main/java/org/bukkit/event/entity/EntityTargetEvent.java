// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityTargetEvent extends EntityEvent {
    private final Entity target;

    public EntityTargetEvent(Entity entity, Entity target) {
        super(entity);
        this.target = target;
    }

    public Entity getTarget() { return target; }
}
