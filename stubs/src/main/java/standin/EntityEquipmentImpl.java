// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/** Six slots, each with the chance that it drops on death. */
public class EntityEquipmentImpl implements EntityEquipment {
    /**
     * The getters hand back these stored stacks themselves, so changing a returned stack changes
     * the slot, whereas Bukkit's equipment getters return copies.
     */
    private final ItemStack[] items = new ItemStack[6];
    private final float[] dropChances = {0.085f, 0.085f, 0.085f, 0.085f, 0.085f, 0.085f};

    @Override
    public ItemStack getHelmet() { return items[0]; }
    @Override
    public ItemStack getChestplate() { return items[1]; }
    @Override
    public ItemStack getLeggings() { return items[2]; }
    @Override
    public ItemStack getBoots() { return items[3]; }
    @Override
    public ItemStack getItemInMainHand() { return items[4]; }
    @Override
    public ItemStack getItemInOffHand() { return items[5]; }
    @Override
    public void setHelmet(ItemStack item) { items[0] = item; }
    @Override
    public void setChestplate(ItemStack item) { items[1] = item; }
    @Override
    public void setLeggings(ItemStack item) { items[2] = item; }
    @Override
    public void setBoots(ItemStack item) { items[3] = item; }
    @Override
    public void setItemInMainHand(ItemStack item) { items[4] = item; }
    @Override
    public void setItemInOffHand(ItemStack item) { items[5] = item; }
    @Override
    public void setHelmetDropChance(float chance) { dropChances[0] = chance; }
    @Override
    public void setChestplateDropChance(float chance) { dropChances[1] = chance; }
    @Override
    public void setLeggingsDropChance(float chance) { dropChances[2] = chance; }
    @Override
    public void setBootsDropChance(float chance) { dropChances[3] = chance; }
    @Override
    public void setItemInMainHandDropChance(float chance) { dropChances[4] = chance; }
    @Override
    public void setItemInOffHandDropChance(float chance) { dropChances[5] = chance; }

    /** Host side: helmet, chestplate, leggings, boots, main hand, off hand. */
    public ItemStack[] getContents() { return items.clone(); }
}
