/*
 * Opens the main GUI when a player right-clicks a registered mannequin zombie with the main hand.
 * Once the zombie is known to be a mannequin, the event is cancelled before the data and
 * permission checks, so even a denied click gets no vanilla interaction.
 */
package com.melnetia.ultmannequin.listeners;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.gui.GUIManager;
import com.melnetia.ultmannequin.managers.MannequinDataManager;
import com.melnetia.ultmannequin.utils.PermissionUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

public class MannequinInteractListener implements Listener {

    private final UltMannequin plugin;
    private final GUIManager guiManager;
    private final MannequinDataManager dataManager;

    public MannequinInteractListener(UltMannequin plugin) {
        this.plugin = plugin;
        // Each listener builds its own GUIManager.
        this.guiManager = new GUIManager(plugin);
        this.dataManager = plugin.getMannequinDataManager();
    }
    
    /**
     * The interact event fires once for each hand, so ignoring the off hand keeps one click from
     * opening the GUI twice.
     */
    @EventHandler
    public void onMannequinInteract(PlayerInteractEntityEvent event) {
        // Check hand (only hand, not offhand)
        if (event.getHand() != EquipmentSlot.HAND) {
            return;
        }

        // Check if entity is a zombie
        if (!(event.getRightClicked() instanceof Zombie)) return;

        Zombie zombie = (Zombie) event.getRightClicked();

        // Check if it's a mannequin (by UUID)
        if (!dataManager.isMannequin(zombie.getUniqueId())) {
            return;
        }

        event.setCancelled(true);

        Player player = event.getPlayer();

        // Get mannequin data
        MannequinData data = dataManager.getMannequinData(zombie.getUniqueId());
        // isMannequin only checks for the key, so a null value can still reach this point, and the
        // player gets an error instead of the GUI.
        if (data == null) {
            player.sendMessage(ChatColor.RED + "Error: Mannequin data not found!");
            return;
        }

        // The access rule lives in PermissionUtil; a denied player gets the message, and the event
        // stays cancelled.
        if (!PermissionUtil.canAccessMannequin(player, data)) {
            player.sendMessage(ChatColor.RED + "You don't own this mannequin!");
            return;
        }

        // Open GUI
        guiManager.openMainGUI(player, data);
    }
}
