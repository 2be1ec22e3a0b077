// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slot 0 is the held slot. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(null, 36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
