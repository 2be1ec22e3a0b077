/*
 * Shows one mannequin's damage and totem statistics in a 27-slot menu and offers reset buttons
 * plus a way back to the main menu. Damage figures come from the damage tracker keyed by the
 * mannequin id, totem figures from MannequinData. Every click while this menu is on top is
 * cancelled and matched against fixed slots. The instance registers itself in the constructor and
 * unregisters when its inventory closes.
 */
package com.melnetia.ultmannequin.gui;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;
import com.melnetia.ultmannequin.utils.ItemBuilder;

import java.text.DecimalFormat;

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

public class StatisticsGUI implements Listener {

    private final UltMannequin plugin;
    private final MannequinData data;
    private final GUIManager guiManager;
    private final Inventory inventory;
    /**
     * Formats damage with exactly two decimals, so 12.5 shows as 12.50 and 3 as 3.00.
     */
    private final DecimalFormat df = new DecimalFormat("0.00");

    private static final int DAMAGE_STAT_SLOT = 11;
    private static final int TOTEMS_STAT_SLOT = 13;
    private static final int RESET_DAMAGE_SLOT = 20;
    private static final int RESET_INVENTORY_SLOT = 22;
    private static final int FULL_RESET_SLOT = 24;
    private static final int BACK_SLOT = 26;

    public StatisticsGUI(UltMannequin plugin, MannequinData data, GUIManager guiManager) {
        this.plugin = plugin;
        this.data = data;
        this.guiManager = guiManager;
        // Three rows of nine give raw slots 0 to 26, with the reset buttons in the middle row and
        // back in the last slot.
        this.inventory = Bukkit.createInventory(null, 27, "§8Statistics & Reset");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        setupGUI();
    }

    private void setupGUI() {
        ItemStack filler = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName(" ").build();
        for (int i = 0; i < 27; i++) {
            inventory.setItem(i, filler);
        }

        updateStatistics();

        inventory.setItem(RESET_DAMAGE_SLOT, new ItemBuilder(Material.TNT)
                .setName("&cReset Damage")
                .setLore("&7Resets damage counter to 0")
                .build());

        inventory.setItem(RESET_INVENTORY_SLOT, new ItemBuilder(Material.HOPPER)
                .setName("&cReset Equipment")
                .setLore("&7Clears all equipped items")
                .build());

        inventory.setItem(FULL_RESET_SLOT, new ItemBuilder(Material.BARRIER)
                .setName("&4Full Reset")
                .setLore("&7Resets everything to defaults")
                .build());

        inventory.setItem(BACK_SLOT, new ItemBuilder(Material.ARROW)
                .setName("&cBack")
                .setLore("&7Return to main menu")
                .build());
    }

    /**
     * Reads total, hit count and average separately from the tracker and rewrites both statistic
     * items; called again after each reset so the shown values stay current.
     */
    private void updateStatistics() {
        double total = plugin.getDamageTrackerManager().getTotalDamage(data.getMannequinId());
        int hits = plugin.getDamageTrackerManager().getHitCount(data.getMannequinId());
        double avg = plugin.getDamageTrackerManager().getAverageDamage(data.getMannequinId());

        inventory.setItem(DAMAGE_STAT_SLOT, new ItemBuilder(Material.DIAMOND_SWORD)
                .setName("&6Damage Statistics")
                .setLore(
                        "&7Total: &e" + df.format(total),
                        "&7Hits: &e" + hits,
                        "&7Avg: &e" + df.format(avg)
                ).build());

        inventory.setItem(TOTEMS_STAT_SLOT, new ItemBuilder(Material.TOTEM_OF_UNDYING)
                .setName("&6Totem Statistics")
                .setLore(
                        "&7Stored: &e" + data.getTotemCount(),
                        "&7Popped: &c" + data.getTotemsPopped()
                ).build());
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!event.getInventory().equals(inventory)) return;
        // Cancelling for every slot, including the player's own inventory, blocks taking any item
        // from this menu.
        event.setCancelled(true);

        Player player = (Player) event.getWhoClicked();
        int slot = event.getRawSlot();

        // Resetting damage only touches the tracker, so only the statistics need redrawing.
        if (slot == RESET_DAMAGE_SLOT) {
            plugin.getDamageTrackerManager().resetDamage(data.getMannequinId());
            updateStatistics();
            player.sendMessage("§aDamage counter reset!");
        } else if (slot == RESET_INVENTORY_SLOT) {
            // Equipment is cleared in data, then removed from the entity directly.
            data.resetInventory();
            syncEquipmentToEntity();
            player.sendMessage("§aEquipment cleared!");
        } else if (slot == FULL_RESET_SLOT) {
            // The config's look-at-player default is passed into the data reset.
            data.resetToDefaults(plugin.getConfigManager().isLookAtPlayerEnabledByDefault());
            plugin.getDamageTrackerManager().resetDamage(data.getMannequinId());
            syncEquipmentToEntity();
            MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
            // The entity leaves vulnerable mode with a totem count of 0.
            if (ent != null) ent.setVulnerableMode(false, 0);
            updateStatistics();
            player.sendMessage("§aMannequin fully reset!");
        } else if (slot == BACK_SLOT) {
            // Opening the main menu closes this inventory, and onClose then unregisters this
            // listener.
            guiManager.openMainGUI(player, data);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Unregistering on close stops this instance from handling later clicks.
        if (event.getInventory().equals(inventory)) HandlerList.unregisterAll(this);
    }

    /**
     * Clears the entity's gear rather than copying from data, so it also works after data was
     * reset; it does nothing when no entity is found.
     */
    private void syncEquipmentToEntity() {
        MannequinEntity ent = plugin.getMannequinDataManager().getMannequinEntity(data.getMannequinId());
        if (ent == null) return;
        ent.getZombie().getEquipment().setHelmet(null);
        ent.getZombie().getEquipment().setChestplate(null);
        ent.getZombie().getEquipment().setLeggings(null);
        ent.getZombie().getEquipment().setBoots(null);
        ent.getZombie().getEquipment().setItemInMainHand(null);
        // The off hand is only cleared when data is not in vulnerable mode, the same rule the main
        // menu uses when writing it.
        if (!data.isVulnerableMode()) {
            ent.getZombie().getEquipment().setItemInOffHand(null);
        }
    }
}
