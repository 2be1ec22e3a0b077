/*
 * A fluent builder for menu icons. It holds one ItemStack and its ItemMeta, translates '&' colour
 * codes in the name and lore, and writes the meta back to the stack only in build().
 */
package com.melnetia.ultmannequin.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        // The meta is fetched once and edited in place. The edits reach the stack only when
        // build() calls setItemMeta.
        this.meta = item.getItemMeta();
    }

    // Names and lore take & colour codes as well as § ones
    public ItemBuilder setName(String name) {
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        return this;
    }

    /**
     * Each call replaces the whole lore. An empty string, as used on the AI button, gives a blank
     * line.
     */
    public ItemBuilder setLore(String... lines) {
        List<String> lore = new ArrayList<>();
        for (String line : lines) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        meta.setLore(lore);
        return this;
    }

    /**
     * Returns the builder's own stack, so every call returns the same object.
     */
    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
