// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityResurrectEvent extends EntityEvent {
    public EntityResurrectEvent(Entity entity) {
        super(entity);
    }
}
