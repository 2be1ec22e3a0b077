// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class InventoryImpl implements Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public InventoryImpl(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    /** Host side: the real API keeps the title on the view. */
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    @Override
    public ItemStack getItem(int slot) { return items[slot]; }
    @Override
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
}
