// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { this.displayName = name; }
    public boolean hasLore() { return lore != null; }
    public List<String> getLore() { return lore != null ? new ArrayList<>(lore) : null; }
    public void setLore(List<String> lore) { this.lore = lore != null ? new ArrayList<>(lore) : null; }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }
}
