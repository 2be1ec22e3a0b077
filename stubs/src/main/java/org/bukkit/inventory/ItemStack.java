// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.ItemMetaImpl;

/**
 * No equals here, so stacks match only by identity; Bukkit compares type, amount and meta.
 */
public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }

    /** A copy: changes reach the stack through setItemMeta. */
    public ItemMeta getItemMeta() { return meta != null ? meta.clone() : new ItemMetaImpl(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta != null ? meta.clone() : null;
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }
}
