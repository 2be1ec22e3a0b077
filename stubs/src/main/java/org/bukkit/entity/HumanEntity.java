// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    GameMode getGameMode();

    PlayerInventory getInventory();

    /** The open view, or null when none is open. */
    InventoryView getOpenInventory();

    /** As in the game, the view that was open is closed first. */
    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
