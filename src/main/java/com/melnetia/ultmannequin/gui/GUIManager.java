/*
 * Tracks which mannequin each player is currently editing through an inventory menu, keyed by the
 * viewer's UUID. Every open method records the data first and then builds and shows a new GUI, so
 * handlers can look the mannequin up with getOpenGUIData. Opening another menu overwrites the
 * entry rather than stacking it. closeGUI forgets the entry and shuts the inventory, while
 * onGUIClosed only forgets it for a close that has already happened.
 */
package com.melnetia.ultmannequin.gui;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class GUIManager {
    private final UltMannequin plugin;
    /**
     * Each viewer has at most one entry, and several viewers may point at the same MannequinData.
     */
    private final Map<UUID, MannequinData> openGUIs = new HashMap<>();

    public GUIManager(UltMannequin plugin) {
        this.plugin = plugin;
    }

    public void openMainGUI(Player player, MannequinData data) {
        openGUIs.put(player.getUniqueId(), data);
        // Only the main menu also receives the viewing player at construction.
        MainManagementGUI gui = new MainManagementGUI(plugin, data, this, player);
        gui.open(player);
    }

    public void openAISettingsGUI(Player player, MannequinData data) {
        openGUIs.put(player.getUniqueId(), data);
        AISettingsGUI gui = new AISettingsGUI(plugin, data, this);
        gui.open(player);
    }

    public void openStatisticsGUI(Player player, MannequinData data) {
        openGUIs.put(player.getUniqueId(), data);
        StatisticsGUI gui = new StatisticsGUI(plugin, data, this);
        gui.open(player);
    }

    public void openConfirmationGUI(Player player, MannequinData data) {
        openGUIs.put(player.getUniqueId(), data);
        ConfirmationGUI gui = new ConfirmationGUI(plugin, data, this);
        gui.open(player);
    }

    public MannequinData getOpenGUIData(Player player) {
        // Returns null when the player has no menu recorded, for example after onGUIClosed.
        return openGUIs.get(player.getUniqueId());
    }

    public void closeGUI(Player player) {
        // The entry is removed before the inventory closes, so a close handler that runs during
        // closeInventory already sees no entry.
        openGUIs.remove(player.getUniqueId());
        player.closeInventory();
    }

    public boolean hasOpenGUI(Player player) {
        return openGUIs.containsKey(player.getUniqueId());
    }

    public void onGUIClosed(Player player) {
        openGUIs.remove(player.getUniqueId());
    }
}
