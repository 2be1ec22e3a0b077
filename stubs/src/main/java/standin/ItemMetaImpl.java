// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemMetaImpl implements ItemMeta {
    private String displayName;
    private List<String> lore;

    @Override
    public boolean hasDisplayName() { return displayName != null; }
    @Override
    public String getDisplayName() { return displayName; }
    @Override
    public void setDisplayName(String name) { this.displayName = name; }
    /**
     * An empty lore list counts as lore here, but Bukkit's hasLore is false for an empty list.
     */
    @Override
    public boolean hasLore() { return lore != null; }
    @Override
    public List<String> getLore() { return lore != null ? new ArrayList<>(lore) : null; }
    @Override
    public void setLore(List<String> lore) { this.lore = lore != null ? new ArrayList<>(lore) : null; }

    @Override
    public ItemMetaImpl clone() {
        ItemMetaImpl copy = new ItemMetaImpl();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }
}
