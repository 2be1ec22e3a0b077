/*
 * A 27-slot yes/no menu shown before a mannequin is deleted. It registers itself as a listener
 * when it is built and unregisters when its inventory closes. Confirm removes the mannequin's
 * record from the data manager and its damage history from the damage tracker, both keyed by the
 * mannequin's id, and then closes the menu. Cancel reopens the main menu and changes nothing.
 */
package com.melnetia.ultmannequin.gui;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ConfirmationGUI implements Listener {

    /**
     * The plugin is kept because the confirm click needs it to reach the data and damage-tracker
     * managers.
     */
    private final UltMannequin plugin;
    private final MannequinData data;
    private final GUIManager guiManager;
    private final Inventory inventory;

    /**
     * Both buttons sit in the middle row (slots 9-17), two slots either side of centre slot 13.
     */
    private static final int CONFIRM_SLOT = 11;
    private static final int CANCEL_SLOT = 15;

    public ConfirmationGUI(UltMannequin plugin, MannequinData data, GUIManager guiManager) {
        this.plugin = plugin;
        this.data = data;
        this.guiManager = guiManager;
        this.inventory = Bukkit.createInventory(null, 27, "§8Remove Mannequin?");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        setupGUI();
    }

    private void setupGUI() {
        ItemStack filler = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName(" ").build();
        for (int i = 0; i < 27; i++) {
            inventory.setItem(i, filler);
        }

        inventory.setItem(CONFIRM_SLOT, new ItemBuilder(Material.GREEN_CONCRETE)
                .setName("&aConfirm")
                .setLore("&7Permanently delete this mannequin")
                .build());

        inventory.setItem(CANCEL_SLOT, new ItemBuilder(Material.RED_CONCRETE)
                .setName("&cCancel")
                .setLore("&7Return to main menu")
                .build());
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!event.getInventory().equals(inventory)) return;
        // The click is cancelled before the slot checks, so filler and buttons alike stay in
        // place.
        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();
        int slot = event.getRawSlot();

        if (slot == CONFIRM_SLOT) {
            // Both removals use the same id. Afterwards the tracker's hit count for that id reads
            // 0, as MenuTest checks.
            plugin.getMannequinDataManager().removeMannequin(data.getMannequinId());
            plugin.getDamageTrackerManager().removeMannequin(data.getMannequinId());
            guiManager.closeGUI(player);
            player.sendMessage("§aMannequin removed!");
        } else if (slot == CANCEL_SLOT) {
            guiManager.openMainGUI(player, data);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Unregisters on any close of this inventory: after confirm, after cancel opens the main
        // menu, or when the player closes it.
        if (event.getInventory().equals(inventory)) HandlerList.unregisterAll(this);
    }
}
