// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends EntityEvent {
    private final List<ItemStack> drops;
    /**
     * Bukkit's two-argument constructor starts this at 0, not 5.
     */
    private int droppedExp = 5;

    public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops) {
        super(entity);
        this.drops = drops;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }
    public List<ItemStack> getDrops() { return drops; }
    public int getDroppedExp() { return droppedExp; }
    public void setDroppedExp(int exp) { this.droppedExp = exp; }
}
