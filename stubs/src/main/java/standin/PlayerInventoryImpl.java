// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slot 0 is the held slot. */
public class PlayerInventoryImpl extends InventoryImpl implements PlayerInventory {
    public PlayerInventoryImpl() {
        super(null, 36, "Inventory");
    }

    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(0);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) { setItem(0, item); }
}
