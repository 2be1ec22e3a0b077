// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int rawSlot;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() { return whoClicked; }
    /** The top inventory of the view. */
    public Inventory getInventory() { return inventory; }
    public int getRawSlot() { return rawSlot; }
}
