/*
 * A 27-slot chest menu that switches one mannequin's look-at-player flag and links back to the
 * main menu. The constructor creates the inventory, registers this object as an event listener and
 * fills the slots, so each instance listens for clicks until its own inventory closes. Every click
 * inside the menu is cancelled. Slot 13 flips the flag on the shared MannequinData and redraws the
 * button, and slot 26 hands the player back to GUIManager.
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

public class AISettingsGUI implements Listener {

    private final MannequinData data;
    private final GUIManager guiManager;
    private final Inventory inventory;

    /**
     * Raw slot indices. Raw slots 0-26 are this menu, so clicks in the player's own inventory (raw
     * 27 and up) never match either button.
     */
    private static final int LOOK_AT_SLOT = 13;
    private static final int BACK_SLOT = 26;

    public AISettingsGUI(UltMannequin plugin, MannequinData data, GUIManager guiManager) {
        this.data = data;
        this.guiManager = guiManager;
        // There is no holder, so the handlers recognise this menu by comparing the event's
        // inventory with this object.
        this.inventory = Bukkit.createInventory(null, 27, "§8AI Settings");
        // Each instance registers itself. onClose undoes this, otherwise every menu ever opened
        // would keep a live listener.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        setupGUI();
    }

    private void setupGUI() {
        ItemStack filler = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName(" ").build();
        for (int i = 0; i < 27; i++) {
            inventory.setItem(i, filler);
        }

        // The button is drawn after the filler loop so that it overwrites the pane in slot 13.
        updateLookAtButton();

        inventory.setItem(BACK_SLOT, new ItemBuilder(Material.ARROW)
                .setName("&cBack")
                .setLore("&7Return to main menu")
                .build());
    }

    /**
     * Reads the flag on every call, so calling it after a toggle replaces the button's material,
     * name and lore to match the new state.
     */
    private void updateLookAtButton() {
        boolean enabled = data.isLookAtPlayerEnabled();
        inventory.setItem(LOOK_AT_SLOT, new ItemBuilder(enabled ? Material.GREEN_CONCRETE : Material.RED_CONCRETE)
                .setName(enabled ? "&aLook at Player: ON" : "&cLook at Player: OFF")
                .setLore("&7Turns to face the nearest player", "", "&eClick to toggle")
                .build());
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!event.getInventory().equals(inventory)) return;
        // The cancel applies to filler slots too, so nothing can be taken out of or dropped into
        // the menu.
        event.setCancelled(true);

        // getWhoClicked returns a HumanEntity, and the cast expects it to be a Player.
        Player player = (Player) event.getWhoClicked();
        int slot = event.getRawSlot();

        if (slot == LOOK_AT_SLOT) {
            data.setLookAtPlayerEnabled(!data.isLookAtPlayerEnabled());
            updateLookAtButton();
            // Reads the flag again after the toggle, so the message reports the new state: ON
            // becomes OFF and prints "disabled".
            player.sendMessage(data.isLookAtPlayerEnabled() ? "§aLook-at-player enabled!" : "§cLook-at-player disabled!");
        } else if (slot == BACK_SLOT) {
            guiManager.openMainGUI(player, data);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // unregisterAll(this) drops both handlers of this instance. Opening another menu from the
        // back button also closes this one and runs this handler.
        if (event.getInventory().equals(inventory)) HandlerList.unregisterAll(this);
    }
}
