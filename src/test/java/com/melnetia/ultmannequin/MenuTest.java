/*
 * Drives the mannequin management menu and its sub-menus with clicks by raw slot, and checks what
 * each button changes in the record and on the zombie. Each test starts with one mannequin spawned
 * by the joined player. Several tests end by closing the view and expecting 3 listeners on the
 * plugin. That shows the sub-menus opened during the test unregistered themselves.
 */
package com.melnetia.ultmannequin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetia.ultmannequin.data.MannequinData;

import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuTest extends PluginTest {

    @BeforeEach
    void spawn() {
        run("Steve /mannequin spawn");
    }

    @Test
    void rightClickOpensTheMenuForTheOwnerOrAnAdminOnly() {
        // The owner can open the menu. Another player gets a refusal and no open inventory until
        // made an operator.
        assertTrue(run("Steve rightclick", "Steve view").contains("View: §8Mannequin Management"));
        run("join Alex 2 64 0");
        String refused = run("Alex rightclick");
        assertTrue(refused.contains("[Alex] §cYou don't own this mannequin!"));
        assertNull(host.getWorld().getPlayers().get(1).getOpenInventory());
        assertTrue(run("op Alex", "Alex rightclick", "Alex view").contains("View: §8Mannequin Management"));
    }

    @Test
    void equipmentSlotsSaveToTheRecordAndTheMannequin() {
        // Click 54 takes the held helmet from the player's side of the view and drag 10 drops it
        // on the helmet slot. A tick passes before the record and the zombie are checked.
        run("hold Steve DIAMOND_HELMET", "Steve rightclick", "Steve click 54", "Steve drag 10", "tick");
        assertEquals(Material.DIAMOND_HELMET, data().getHelmet().getType());
        assertEquals(Material.DIAMOND_HELMET, zombie().getEquipment().getHelmet().getType());

        // Clicking the filled slot takes the helmet back. This clears both the record and the
        // zombie and puts the leather-helmet placeholder back in the slot.
        run("Steve click 10", "tick");
        assertNull(data().getHelmet());
        assertNull(zombie().getEquipment().getHelmet());
        assertTrue(run("Steve view").contains("10: LEATHER_HELMET x1 \"§eHelmet\""));

        // Placing the helmet again and closing the view re-equips the zombie.
        run("Steve click 10", "Steve close");
        assertEquals(Material.DIAMOND_HELMET, zombie().getEquipment().getHelmet().getType());

        // Clicks on the main-hand placeholder, a filler pane and the totem icon leave all three
        // slots unchanged and the cursor empty.
        run("Steve rightclick", "Steve click 12", "Steve click 0", "Steve click 33", "tick");
        String view = run("Steve view");
        assertTrue(view.contains("0: GRAY_STAINED_GLASS_PANE"));
        assertTrue(view.contains("12: WOODEN_SWORD x1 \"§eMain Hand\""));
        assertTrue(view.contains("33: TOTEM_OF_UNDYING x1 \"§6Totems\""));
        assertTrue(view.contains("cursor: -"));
    }

    @Test
    void placeholdersAreNotSavedButRealItemsOfTheirKindAre() {
        // A real leather helmet is saved even though the helmet placeholder uses the same
        // material, and taking it out clears the record again.
        run("hold Steve LEATHER_HELMET", "Steve rightclick", "Steve click 54", "Steve click 10", "tick");
        assertEquals(Material.LEATHER_HELMET, data().getHelmet().getType());
        run("Steve click 10", "tick");
        assertNull(data().getHelmet());
    }

    @Test
    void vulnerableToggleSwapsHealthAndTheOffHand() {
        // A shield is equipped first, so the toggle can be seen swapping it for a totem (health
        // 20) and restoring it when switched off (health 1024).
        run("hold Steve SHIELD", "Steve /mannequin equip offhand", "Steve rightclick", "Steve click 39");
        assertTrue(run("Steve click 31").contains("Vulnerable mode ON"));
        Zombie zombie = zombie();
        assertEquals(20, zombie.getHealth());
        assertEquals(Material.TOTEM_OF_UNDYING, zombie.getEquipment().getItemInOffHand().getType());
        assertTrue(run("Steve click 31").contains("Vulnerable mode OFF"));
        assertEquals(1024, zombie.getHealth());
        assertEquals(Material.SHIELD, zombie.getEquipment().getItemInOffHand().getType());
    }

    @Test
    void totemPresetsSetTheStoredTotems() {
        run("Steve rightclick");
        // The preset buttons at slots 39-42 set 10, 20, 99 and 0 stored totems in turn.
        int[] slots = {39, 40, 41, 42};
        int[] counts = {10, 20, 99, 0};
        for (int i = 0; i < slots.length; i++) {
            run("Steve click " + slots[i]);
            assertEquals(counts[i], data().getTotemCount());
        }
    }

    @Test
    void aiSettingsSwitchLookAtPlayerAndGoBack() {
        // Slot 45 of the main menu opens the AI settings menu.
        run("Steve rightclick", "Steve click 45");
        assertTrue(run("Steve view").contains("13: GREEN_CONCRETE x1 \"§aLook at Player: ON\""));
        run("Steve click 13");
        assertFalse(data().isLookAtPlayerEnabled());
        assertTrue(run("Steve view").contains("13: RED_CONCRETE x1 \"§cLook at Player: OFF\""));
        run("Steve click 13");
        assertTrue(data().isLookAtPlayerEnabled());
        assertTrue(run("Steve click 26", "Steve view").contains("View: §8Mannequin Management"));
        run("Steve close");
        assertEquals(3, host.getPluginManager().countListeners(plugin));
    }

    @Test
    void statisticsMenuShowsFiguresAndResets() {
        // Stores ten totems, then opens the statistics menu at slot 46 after a single 5 hit.
        run("hold Steve DIAMOND_HELMET", "Steve /mannequin equip helmet", "Steve /mannequin ai look off", "Steve hit 5",
                "Steve rightclick", "Steve click 39", "Steve click 46");
        MannequinData data = data();
        UUID id = data.getMannequinId();
        String view = run("Steve view");
        assertTrue(view.contains("§7Total: §e5.00"));
        assertTrue(view.contains("§7Stored: §e10"));
        // Slot 20 resets damage, and slot 22 clears equipment and totems but leaves look-at off.
        // Slot 24 resets everything, turning look-at back on and clearing the newer hit.
        run("Steve click 20");
        assertEquals(0, plugin.getDamageTrackerManager().getHitCount(id));
        run("Steve click 22");
        assertNull(zombie().getEquipment().getHelmet());
        assertEquals(0, data.getTotemCount());
        assertFalse(data.isLookAtPlayerEnabled());
        run("Steve hit 5", "Steve click 24");
        assertTrue(data.isLookAtPlayerEnabled());
        assertEquals(0, plugin.getDamageTrackerManager().getHitCount(id));
        assertTrue(run("Steve click 26", "Steve view").contains("View: §8Mannequin Management"));
        run("Steve close");
        assertEquals(3, host.getPluginManager().countListeners(plugin));
    }

    @Test
    void removeButtonAsksBeforeRemoving() {
        UUID id = data().getMannequinId();
        // Slot 53 opens the confirmation menu. Cancel at 15 goes back, then 53 followed by confirm
        // at 11 removes the zombie and its hits and leaves the player with no open view.
        run("Steve hit 3", "Steve rightclick", "Steve click 53");
        assertTrue(run("Steve view").contains("View: §8Remove Mannequin?"));
        assertTrue(run("Steve click 15", "Steve view").contains("View: §8Mannequin Management"));
        assertTrue(run("Steve click 53", "Steve click 11").contains("Mannequin removed!"));
        assertNull(zombie());
        assertTrue(host.getWorld().getEntities().stream().noneMatch(e -> e.getUniqueId().equals(id)));
        assertEquals(0, plugin.getDamageTrackerManager().getHitCount(id));
        assertNull(host.getWorld().getPlayers().get(0).getOpenInventory());
        assertEquals(3, host.getPluginManager().countListeners(plugin));
    }
}
