/*
 * Checks what happens when the player hits a freshly spawned mannequin: each hit is recorded, a
 * floating indicator appears, and health and totems behave differently in normal and vulnerable
 * mode. Every test starts with one mannequin spawned by the joined player and drives the server
 * with console lines such as "hit N", "tick" and menu clicks. In the menu, click 39 stores ten
 * totems, click 31 toggles vulnerable mode and click 42 sets the stored count to zero.
 */
package com.melnetia.ultmannequin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetia.ultmannequin.data.MannequinData;

import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest extends PluginTest {

    @BeforeEach
    void spawn() {
        run("Steve /mannequin spawn");
    }

    /**
     * Every armor stand in the world is treated as a damage indicator.
     */
    private List<ArmorStand> indicators() {
        return host.getWorld().getEntities().stream().filter(e -> e instanceof ArmorStand).map(e -> (ArmorStand) e).toList();
    }

    @Test
    void normalHitIsCountedAndHealedAndALethalOnePopsATotem() {
        // In normal mode a 5 hit leaves health at its 1024 maximum, but it still counts one hit
        // and shows one indicator.
        run("Steve hit 5");
        Zombie zombie = zombie();
        MannequinData data = data();
        assertEquals(1024, zombie.getHealth());
        assertEquals(1, plugin.getDamageTrackerManager().getHitCount(zombie.getUniqueId()));
        assertEquals(1, indicators().size());

        // Opens the menu, picks the ten-totem preset and closes the menu again.
        run("Steve rightclick", "Steve click 39", "Steve close");
        // A 1024 hit equals full health, so it is lethal. One totem is used (10 stored become 9),
        // regeneration is applied and health stays at 1024.
        String pop = run("Steve hit 1024");
        assertTrue(pop.contains("Sound ITEM_TOTEM_USE"));
        assertTrue(pop.contains("Particles TOTEM_OF_UNDYING"));
        assertEquals(9, data.getTotemCount());
        assertEquals(1, data.getTotemsPopped());
        assertTrue(zombie.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.REGENERATION));
        assertEquals(1024, zombie.getHealth());
        assertTrue(zombie.isValid());
    }

    @Test
    void lethalHitWithoutTotemsPopsNothingInNormalMode() {
        // A 2000 hit with no totems stored still leaves health at 1024 in normal mode and pops
        // nothing.
        run("Steve hit 2000");
        assertEquals(0, data().getTotemsPopped());
        assertEquals(0, data().getTotemCount());
        assertEquals(1024, zombie().getHealth());
    }

    @Test
    void vulnerableMannequinTakesDamagePopsTotemsAndDiesWithoutThem() {
        Zombie zombie = zombie();
        MannequinData data = data();
        // Vulnerable mode drops health to 20, so a 5 hit leaves 15.
        run("Steve rightclick", "Steve click 39", "Steve click 31", "Steve close", "Steve hit 5");
        assertEquals(15, zombie.getHealth());
        assertEquals(1, plugin.getDamageTrackerManager().getHitCount(zombie.getUniqueId()));

        // A 20 hit on 15 health is lethal, so a totem is used. After one tick the count is 9 (down
        // from 10), health is back at 20 and a totem still shows in the off hand.
        assertTrue(run("Steve hit 20").contains("used a totem of undying"));
        run("tick");
        assertEquals(9, data.getTotemCount());
        assertEquals(1, data.getTotemsPopped());
        assertEquals(20, zombie.getHealth());
        assertEquals(Material.TOTEM_OF_UNDYING, zombie.getEquipment().getItemInOffHand().getType());

        // Click 42 empties the stored totems, so the next lethal hit kills the mannequin and
        // removes its record. The equipped mace lets the death message show that no equipment is
        // dropped.
        run("hold Steve MACE", "Steve /mannequin equip mainhand", "Steve rightclick", "Steve click 42", "Steve close");
        assertTrue(run("Steve hit 20").contains("died, dropping 0 item(s) and 0 exp"));
        assertFalse(zombie.isValid());
        assertFalse(plugin.getMannequinDataManager().isMannequin(zombie.getUniqueId()));
    }

    @Test
    void totemCountNeverGoesBelowZero() {
        // A lethal hit uses one of ten totems, then the zero preset runs before the tick. The
        // count ends at 0 rather than -1, and the pop is still counted once.
        run("Steve rightclick", "Steve click 39", "Steve click 31", "Steve hit 20", "Steve click 42", "tick");
        assertEquals(0, data().getTotemCount());
        assertEquals(1, data().getTotemsPopped());
    }

    @Test
    void damageIndicatorRisesAndGoesAfterItsDuration() {
        run("Steve hit 5");
        ArmorStand indicator = indicators().get(0);
        // The indicator text for 5 damage, shown with one decimal.
        assertEquals("§c-§l5.0 HP", indicator.getCustomName());
        assertTrue(indicator.isCustomNameVisible());
        assertFalse(indicator.isVisible());
        double y = indicator.getLocation().getY();
        run("tick");
        // The indicator rises 0.05 blocks per tick.
        assertEquals(y + 0.05, indicator.getLocation().getY(), 1e-9);
        // After 1 + 28 = 29 ticks the indicator still exists, and the 30th tick removes it.
        run("tick 28");
        assertTrue(indicator.isValid());
        run("tick");
        assertFalse(indicator.isValid());
    }

    @Test
    void disabledDamageIndicatorShowsNothing() throws Exception {
        // With indicators switched off, the hit is still recorded.
        configure("enabled: false");
        run("Steve hit 5");
        assertTrue(indicators().isEmpty());
        assertEquals(1, plugin.getDamageTrackerManager().getHitCount(zombie().getUniqueId()));
    }
}
