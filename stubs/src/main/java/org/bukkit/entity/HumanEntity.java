// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public abstract class HumanEntity extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory openInventory;
    private ItemStack cursor;

    protected HumanEntity(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() { return name; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { this.gameMode = mode; }
    public PlayerInventory getInventory() { return inventory; }
    /** The top inventory of the open view, or null when none is open. */
    public Inventory getOpenInventory() { return openInventory; }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { this.cursor = item; }

    /** As in the game, the view that was open is closed first. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
        openInventory = null;
    }
}
