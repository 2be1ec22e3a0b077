// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(HumanEntity whoClicked, Inventory inventory, Set<Integer> rawSlots) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlots = rawSlots;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }
    /**
     * Unlike the Bukkit event, which reads the top inventory from its view, this stub returns
     * whatever inventory its constructor was given.
     */
    public Inventory getInventory() { return inventory; }
    public Set<Integer> getRawSlots() { return rawSlots; }
}
