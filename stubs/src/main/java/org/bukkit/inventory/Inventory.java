// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    /** Host side: the real API keeps the title on the view. */
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
