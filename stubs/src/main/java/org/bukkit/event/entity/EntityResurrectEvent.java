// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityResurrectEvent extends EntityEvent {
    public EntityResurrectEvent(LivingEntity entity) {
        super(entity);
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
}
