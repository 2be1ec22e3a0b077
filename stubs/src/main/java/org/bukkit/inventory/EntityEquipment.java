// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory;

/** Six slots, each with the chance that it drops on death. */
public class EntityEquipment {
    private final ItemStack[] items = new ItemStack[6];
    private final float[] dropChances = {0.085f, 0.085f, 0.085f, 0.085f, 0.085f, 0.085f};

    public ItemStack getHelmet() { return items[0]; }
    public ItemStack getChestplate() { return items[1]; }
    public ItemStack getLeggings() { return items[2]; }
    public ItemStack getBoots() { return items[3]; }
    public ItemStack getItemInMainHand() { return items[4]; }
    public ItemStack getItemInOffHand() { return items[5]; }
    public void setHelmet(ItemStack item) { items[0] = item; }
    public void setChestplate(ItemStack item) { items[1] = item; }
    public void setLeggings(ItemStack item) { items[2] = item; }
    public void setBoots(ItemStack item) { items[3] = item; }
    public void setItemInMainHand(ItemStack item) { items[4] = item; }
    public void setItemInOffHand(ItemStack item) { items[5] = item; }
    public void setHelmetDropChance(float chance) { dropChances[0] = chance; }
    public void setChestplateDropChance(float chance) { dropChances[1] = chance; }
    public void setLeggingsDropChance(float chance) { dropChances[2] = chance; }
    public void setBootsDropChance(float chance) { dropChances[3] = chance; }
    public void setItemInMainHandDropChance(float chance) { dropChances[4] = chance; }
    public void setItemInOffHandDropChance(float chance) { dropChances[5] = chance; }

    /** Host side: helmet, chestplate, leggings, boots, main hand, off hand. */
    public ItemStack[] getContents() { return items.clone(); }
}
