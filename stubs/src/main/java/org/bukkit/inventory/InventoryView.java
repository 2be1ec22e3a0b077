// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory;

public interface InventoryView {
    Inventory getTopInventory();
}
