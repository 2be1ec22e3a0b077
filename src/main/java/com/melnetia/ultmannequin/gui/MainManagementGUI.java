/*
 * Builds a 54-slot chest menu that edits one mannequin's stored equipment, vulnerable mode and
 * totem count, and links to its other menus. Each instance registers itself as a listener in the
 * constructor and unregisters in onClose, so it only lives while its inventory is open. Clicks and
 * drags on the six equipment slots are allowed; one tick later the slot is written back to
 * MannequinData and then copied onto the spawned entity by syncVisuals. Every other top-inventory
 * click is cancelled and routed through handleButton, while clicks in the player's own inventory
 * pass through untouched.
 */
package com.melnetia.ultmannequin.gui;

import com.melnetia.ultmannequin.UltMannequin;
import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;
import com.melnetia.ultmannequin.managers.TotemManager;
import com.melnetia.ultmannequin.utils.ItemBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MainManagementGUI implements Listener {

    private final UltMannequin plugin;
    private final MannequinData data;
    private final GUIManager guiManager;
    private final Inventory inventory;
    /**
     * Only events from this player are handled, so another player viewing the same inventory
     * cannot edit it.
     */
    private final UUID viewerId;

    // Equipment slots
    private static final int HELMET_SLOT     = 10;
    /**
     * With 9 slots per row, slots 10, 19, 28 and 37 stack the four armour pieces in column 1 of
     * rows 1 to 4.
     */
    private static final int CHESTPLATE_SLOT = 19;
    private static final int LEGGINGS_SLOT   = 28;
    private static final int BOOTS_SLOT      = 37;
    /**
     * Main hand 12 and off hand 21 sit in column 3 of rows 1 and 2.
     */
    private static final int MAIN_HAND_SLOT  = 12;
    private static final int OFF_HAND_SLOT   = 21;

    // Button slots
    private static final int VULNERABLE_SLOT  = 31;
    private static final int TOTEM_INFO_SLOT  = 33;
    private static final int TOTEM_10_SLOT    = 39;
    private static final int TOTEM_20_SLOT    = 40;
    private static final int TOTEM_99_SLOT    = 41;
    private static final int TOTEM_CLR_SLOT   = 42;
    private static final int AI_SETTINGS_SLOT = 45;
    private static final int STATISTICS_SLOT  = 46;
    private static final int REMOVE_SLOT      = 53;

    /**
     * Used for click routing, for the drag filter and for the save-all in onClose.
     */
    private static final Set<Integer> EQUIPMENT_SLOTS = new HashSet<>(Arrays.asList(
            HELMET_SLOT, CHESTPLATE_SLOT, LEGGINGS_SLOT, BOOTS_SLOT,
            MAIN_HAND_SLOT, OFF_HAND_SLOT
    ));

    /**
     * Membership only decides whether handleButton is called; a slot listed here with no case in
     * handleButton, such as TOTEM_INFO_SLOT, is cancelled and does nothing else.
     */
    private static final Set<Integer> BUTTON_SLOTS = new HashSet<>(Arrays.asList(
            VULNERABLE_SLOT, TOTEM_INFO_SLOT, TOTEM_10_SLOT, TOTEM_20_SLOT,
            TOTEM_99_SLOT, TOTEM_CLR_SLOT, AI_SETTINGS_SLOT, STATISTICS_SLOT, REMOVE_SLOT
    ));

    public MainManagementGUI(UltMannequin plugin, MannequinData data,
                             GUIManager guiManager, Player viewer) {
        this.plugin     = plugin;
        this.data       = data;
        this.guiManager = guiManager;
        this.viewerId   = viewer.getUniqueId();
        // Six rows of nine give raw slots 0 to 53; raw slots 54 and up then belong to the player's
        // own inventory.
        this.inventory  = Bukkit.createInventory(null, 54, "§8Mannequin Management");
        // Registration must happen before the menu is opened, and it is undone in onClose so
        // closed menus stop receiving events.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        setupGUI();
    }

    // ────────────────────────────────────────────────────────────────────
    //  SETUP
    // ────────────────────────────────────────────────────────────────────

    private void setupGUI() {
        // Fill everything with grey glass first
        ItemStack filler = new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName(" ").build();
        // Every slot gets the filler first, so any slot not overwritten below stays an inert pane.
        for (int i = 0; i < 54; i++) inventory.setItem(i, filler);

        // Equipment slots — show stored item or a labelled placeholder
        placeEquipment(HELMET_SLOT,     data.getHelmet(),     "§eHelmet",      Material.LEATHER_HELMET);
        placeEquipment(CHESTPLATE_SLOT, data.getChestplate(), "§eChestplate",  Material.LEATHER_CHESTPLATE);
        placeEquipment(LEGGINGS_SLOT,   data.getLeggings(),   "§eLeggings",    Material.LEATHER_LEGGINGS);
        placeEquipment(BOOTS_SLOT,      data.getBoots(),      "§eBoots",       Material.LEATHER_BOOTS);
        placeEquipment(MAIN_HAND_SLOT,  data.getMainHand(),   "§eMain Hand",   Material.WOODEN_SWORD);
        placeEquipment(OFF_HAND_SLOT,   data.getOffHand(),    "§eOff Hand",    Material.ARROW);

        // Vulnerable toggle button
        refreshVulnerableButton();

        // Totem info display
        refreshTotemInfo();

        // Preset buttons
        inventory.setItem(TOTEM_10_SLOT,
                new ItemBuilder(Material.TOTEM_OF_UNDYING).setName("§6Set 10 Totems")
                        .setLore("§7Good for short mace practice").build());
        inventory.setItem(TOTEM_20_SLOT,
                new ItemBuilder(Material.TOTEM_OF_UNDYING).setName("§6Set 20 Totems")
                        .setLore("§7Medium mace practice").build());
        inventory.setItem(TOTEM_99_SLOT,
                new ItemBuilder(Material.TOTEM_OF_UNDYING).setName("§6Set 99 Totems")
                        .setLore("§7Extended mace practice").build());
        inventory.setItem(TOTEM_CLR_SLOT,
                new ItemBuilder(Material.BARRIER).setName("§cClear Totems")
                        .setLore("§7Remove all stored totems").build());

        // Navigation
        inventory.setItem(AI_SETTINGS_SLOT,
                new ItemBuilder(Material.REPEATER).setName("§6AI Settings")
                        .setLore("§7Configure AI behaviours").build());
        inventory.setItem(STATISTICS_SLOT,
                new ItemBuilder(Material.BOOK).setName("§6Statistics & Reset")
                        .setLore("§7View stats and reset options").build());
        inventory.setItem(REMOVE_SLOT,
                new ItemBuilder(Material.BARRIER).setName("§cRemove Mannequin")
                        .setLore("§7Permanently delete this mannequin").build());
    }

    private void placeEquipment(int slot, ItemStack stored, String label, Material placeholder) {
        // Null, air or an empty stored value all show the named placeholder instead.
        if (stored != null && stored.getType() != Material.AIR) {
            // The clone keeps the menu's stack separate from the one held in data, so edits in the
            // menu reach data only through saveEquipmentSlot.
            inventory.setItem(slot, stored.clone());
        } else {
            inventory.setItem(slot,
                    new ItemBuilder(placeholder)
                            .setName(label)
                            .setLore("§7Drag & drop an item here")
                            .build());
        }
    }

    /**
     * Redraws the toggle from data, so it must run after setVulnerableMode to show the new state.
     */
    private void refreshVulnerableButton() {
        boolean vuln = data.isVulnerableMode();
        inventory.setItem(VULNERABLE_SLOT,
                new ItemBuilder(vuln ? Material.RED_CONCRETE : Material.GREEN_CONCRETE)
                        .setName(vuln ? "§cVulnerable: ON" : "§aVulnerable: OFF")
                        .setLore(
                                "§7ON  → 20 HP, totems pop naturally",
                                "§7OFF → 1024 HP, damage tracked manually",
                                "",
                                "§eClick to toggle"
                        ).build());
    }

    private void refreshTotemInfo() {
        int count = data.getTotemCount();
        inventory.setItem(TOTEM_INFO_SLOT,
                new ItemBuilder(Material.TOTEM_OF_UNDYING).setName("§6Totems")
                        .setLore(
                                "§7Stored: §e" + count,
                                "§7Popped: §c" + data.getTotemsPopped(),
                                "",
                                "§7Use presets on the left"
                        ).build());
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    // ────────────────────────────────────────────────────────────────────
    //  EVENTS
    // ────────────────────────────────────────────────────────────────────

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // getInventory returns the top inventory of the view, so this also matches clicks in the
        // player's own inventory while this menu is open.
        if (!event.getInventory().equals(inventory)) return;
        if (!event.getWhoClicked().getUniqueId().equals(viewerId)) return;

        // Raw slots number the top inventory 0 to 53 and the player inventory from 54, unlike
        // getSlot.
        int raw = event.getRawSlot();

        // ── Equipment slots — let normal clicks work, sync after tick ──
        if (EQUIPMENT_SLOTS.contains(raw)) {
            // A placeholder leaves the slot first, so the click finds it empty and never hands it out
            if (isPlaceholder(inventory.getItem(raw))) inventory.setItem(raw, null);
            // The click result is only in the inventory after the event finishes, so reading the
            // slot now would still see the old item; one tick later the saved value matches what
            // the player sees.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                saveEquipmentSlot(raw);
                syncVisuals();
                // Re-show placeholder if slot went empty
                ItemStack cur = inventory.getItem(raw);
                // Once the item is taken out the slot is empty, and the placeholder is put back
                // only after the empty value was saved as null.
                if (cur == null || cur.getType() == Material.AIR) {
                    restorePlaceholder(raw);
                }
            }, 1L);
            return;
        }

        // Clicks outside our 54 slots are ignored (player inventory)
        if (raw >= 54) return;

        // Cancelled only after the equipment and player-inventory checks, so filler and buttons
        // can never be picked up.
        event.setCancelled(true);

        // Filler slots stop here after being cancelled.
        if (!BUTTON_SLOTS.contains(raw)) return;

        // HumanEntity is cast to Player because the viewer id check above has already matched a
        // player's id.
        Player player = (Player) event.getWhoClicked();
        handleButton(raw, player);
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (!event.getInventory().equals(inventory)) return;
        if (!event.getWhoClicked().getUniqueId().equals(viewerId)) return;

        // Block drag into non-equipment slots in this GUI
        for (int slot : event.getRawSlots()) {
            // One forbidden slot cancels the whole drag: spreading over 10 and 19 is allowed, over
            // 10 and 11 it is cancelled; slots of 54 and up are the player's own and are not
            // checked.
            if (slot < 54 && !EQUIPMENT_SLOTS.contains(slot)) {
                event.setCancelled(true);
                return;
            }
        }

        // As with clicks, the dragged stacks only land after the event, so saving waits one tick.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            for (int slot : event.getRawSlots()) {
                if (EQUIPMENT_SLOTS.contains(slot)) {
                    saveEquipmentSlot(slot);
                }
            }
            syncVisuals();
        }, 1L);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!event.getInventory().equals(inventory)) return;
        if (!event.getPlayer().getUniqueId().equals(viewerId)) return;
        // Saves all six slots because the last click's delayed task may not have run yet when the
        // menu closes.
        for (int slot : EQUIPMENT_SLOTS) saveEquipmentSlot(slot);
        syncVisuals();
        guiManager.onGUIClosed((Player) event.getPlayer());
        // Removes every handler of this instance, so it gets no further events even if the same
        // inventory object were opened again.
        HandlerList.unregisterAll(this);
    }

    // ────────────────────────────────────────────────────────────────────
    //  BUTTON HANDLER
    // ────────────────────────────────────────────────────────────────────

    private void handleButton(int slot, Player player) {
        TotemManager tm = plugin.getTotemManager();
        // Slots with no case here, such as the totem info display, fall through without effect.
        switch (slot) {
            // Data is flipped first, then the entity if one is found; with no entity only the
            // stored flag and the button change.
            case VULNERABLE_SLOT -> {
                boolean nowVuln = !data.isVulnerableMode();
                data.setVulnerableMode(nowVuln);
                MannequinEntity ent = plugin.getMannequinDataManager()
                        .getMannequinEntity(data.getMannequinId());
                if (ent != null) {
                    ent.setVulnerableMode(nowVuln, data.getTotemCount());
                    // Turning vulnerable mode off puts the stored off-hand item back on the
                    // entity, matching syncVisuals, which only writes the off hand while
                    // vulnerable mode is off.
                    if (!nowVuln) ent.getZombie().getEquipment().setItemInOffHand(data.getOffHand());
                }
                refreshVulnerableButton();
                player.sendMessage(nowVuln
                        ? "§aVulnerable mode ON — mannequin has 20 HP."
                        : "§cVulnerable mode OFF — mannequin restored to 1024 HP.");
            }
            // Each preset hands a fixed count to TotemManager and then redraws the info slot so
            // its stored count shows the new value.
            case TOTEM_10_SLOT  -> { tm.fillTotems(data, 10); refreshTotemInfo(); player.sendMessage("§aSet 10 totems."); }
            case TOTEM_20_SLOT  -> { tm.fillTotems(data, 20); refreshTotemInfo(); player.sendMessage("§aSet 20 totems."); }
            case TOTEM_99_SLOT  -> { tm.fillTotems(data, 99); refreshTotemInfo(); player.sendMessage("§aSet 99 totems."); }
            // Clearing is the same call with a count of 0.
            case TOTEM_CLR_SLOT -> { tm.fillTotems(data,  0); refreshTotemInfo(); player.sendMessage("§cCleared all totems."); }
            case AI_SETTINGS_SLOT -> guiManager.openAISettingsGUI(player, data);
            case STATISTICS_SLOT  -> guiManager.openStatisticsGUI(player, data);
            case REMOVE_SLOT      -> guiManager.openConfirmationGUI(player, data);
        }
    }

    // ────────────────────────────────────────────────────────────────────
    //  EQUIPMENT HELPERS
    // ────────────────────────────────────────────────────────────────────

    private void saveEquipmentSlot(int slot) {
        ItemStack item = inventory.getItem(slot);
        // A placeholder counts as empty, so a slot still showing its placeholder stores null
        // rather than the leather or wooden item.
        boolean empty = (item == null || item.getType() == Material.AIR || isPlaceholder(item));
        // The clone keeps the menu stack and the stored stack independent.
        ItemStack save = empty ? null : item.clone();
        switch (slot) {
            case HELMET_SLOT     -> data.setHelmet(save);
            case CHESTPLATE_SLOT -> data.setChestplate(save);
            case LEGGINGS_SLOT   -> data.setLeggings(save);
            case BOOTS_SLOT      -> data.setBoots(save);
            case MAIN_HAND_SLOT  -> data.setMainHand(save);
            case OFF_HAND_SLOT   -> data.setOffHand(save);
        }
    }

    /**
     * Recognises the menu's own placeholders by a display name beginning with the yellow colour
     * code and one of the six placeholder materials.
     */
    private boolean isPlaceholder(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        if (!item.getItemMeta().hasDisplayName()) return false;
        String name = item.getItemMeta().getDisplayName();
        // Real items without this name prefix are never treated as placeholders, whatever their
        // material.
        if (!name.startsWith("§e")) return false;
        // Only treat it as a placeholder if the material is one of the placeholder materials
        Material m = item.getType();
        return m == Material.LEATHER_HELMET
                || m == Material.LEATHER_CHESTPLATE
                || m == Material.LEATHER_LEGGINGS
                || m == Material.LEATHER_BOOTS
                || m == Material.WOODEN_SWORD
                || m == Material.ARROW;
    }

    /**
     * Rebuilds the same items placeEquipment uses for an empty slot, so isPlaceholder recognises
     * them again.
     */
    private void restorePlaceholder(int slot) {
        switch (slot) {
            case HELMET_SLOT     -> inventory.setItem(slot, new ItemBuilder(Material.LEATHER_HELMET).setName("§eHelmet").setLore("§7Drag & drop an item here").build());
            case CHESTPLATE_SLOT -> inventory.setItem(slot, new ItemBuilder(Material.LEATHER_CHESTPLATE).setName("§eChestplate").setLore("§7Drag & drop an item here").build());
            case LEGGINGS_SLOT   -> inventory.setItem(slot, new ItemBuilder(Material.LEATHER_LEGGINGS).setName("§eLeggings").setLore("§7Drag & drop an item here").build());
            case BOOTS_SLOT      -> inventory.setItem(slot, new ItemBuilder(Material.LEATHER_BOOTS).setName("§eBoots").setLore("§7Drag & drop an item here").build());
            case MAIN_HAND_SLOT  -> inventory.setItem(slot, new ItemBuilder(Material.WOODEN_SWORD).setName("§eMain Hand").setLore("§7Drag & drop an item here").build());
            case OFF_HAND_SLOT   -> inventory.setItem(slot, new ItemBuilder(Material.ARROW).setName("§eOff Hand").setLore("§7Drag & drop an item here").build());
        }
    }

    /**
     * Copies stored equipment onto the entity's equipment; when no entity is found for the id the
     * data is still saved but nothing is shown.
     */
    private void syncVisuals() {
        MannequinEntity entity = plugin.getMannequinDataManager()
                .getMannequinEntity(data.getMannequinId());
        if (entity == null) return;
        entity.getZombie().getEquipment().setHelmet(data.getHelmet());
        entity.getZombie().getEquipment().setChestplate(data.getChestplate());
        entity.getZombie().getEquipment().setLeggings(data.getLeggings());
        entity.getZombie().getEquipment().setBoots(data.getBoots());
        entity.getZombie().getEquipment().setItemInMainHand(data.getMainHand());
        // In vulnerable mode the entity's off hand is left as it is, so the stored off-hand item
        // is not written over it.
        if (!data.isVulnerableMode())
            entity.getZombie().getEquipment().setItemInOffHand(data.getOffHand());
    }
}
