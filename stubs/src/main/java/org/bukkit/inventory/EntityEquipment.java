// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();

    ItemStack getItemInMainHand();

    ItemStack getItemInOffHand();

    void setHelmet(ItemStack item);

    void setChestplate(ItemStack item);

    void setLeggings(ItemStack item);

    void setBoots(ItemStack item);

    void setItemInMainHand(ItemStack item);

    void setItemInOffHand(ItemStack item);

    /**
     * In Bukkit these drop-chance setters throw IllegalArgumentException when called on a player;
     * this interface declares no such rule.
     */
    void setHelmetDropChance(float chance);

    void setChestplateDropChance(float chance);

    void setLeggingsDropChance(float chance);

    void setBootsDropChance(float chance);

    void setItemInMainHandDropChance(float chance);

    void setItemInOffHandDropChance(float chance);
}
