/*
 * Exercises each /mannequin subcommand, run either by a joined player or by the console, and
 * checks both the reply text and the resulting state in the data manager, the damage tracker and
 * the zombie entity. Each test gets a fresh server in its own temporary directory, and configure
 * rewrites one config key and then reloads. Menu clicks are used where a mode, such as vulnerable
 * mode, has no command of its own.
 */
package com.melnetia.ultmannequin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetia.ultmannequin.data.MannequinData;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

import standin.WorldImpl;

class CommandTest extends PluginTest {

    @Test
    void helpShowsAdminLinesOnlyToAdmins() {
        // Non-operators see only the player lines, operators also see the admin lines, and an
        // unknown word gets an error instead of help.
        String help = run("Steve /mannequin");
        assertTrue(help.contains("/mannequin spawn"));
        assertFalse(help.contains("/mannequin removeall"));
        assertTrue(run("op Steve", "Steve /mannequin").contains("/mannequin reload"));
        assertTrue(run("Steve /mannequin dance").contains("Unknown subcommand"));
    }

    @Test
    void spawnMakesAStillSilentZombieFacingThePlayersWay() {
        // The move arguments are x y z yaw pitch. The spawned zombie keeps x 3 and yaw 90, but its
        // pitch is flattened to 0.
        run("move Steve 3 64 4 90 30");
        assertTrue(run("Steve /mannequin spawn").contains("Mannequin spawned!"));
        Zombie zombie = zombie();
        assertFalse(zombie.hasAI());
        assertTrue(zombie.isSilent());
        assertEquals(1024, zombie.getHealth());
        assertEquals(3, zombie.getLocation().getX());
        assertEquals(90, zombie.getLocation().getYaw());
        assertEquals(0, zombie.getLocation().getPitch());
        assertEquals("§e§lSteve§r§7's Mannequin", zombie.getCustomName());
        // A line without a player name runs from the console, which is refused.
        assertTrue(run("/mannequin spawn").contains("Only players"));
    }

    @Test
    void spawnFollowsTheLimitAndThePermission() throws Exception {
        run("Steve /mannequin spawn");
        // With the default config one mannequin per player is the limit.
        assertTrue(run("Steve /mannequin spawn").contains("Mannequin limit reached (1)."));
        // A limit of -1 removes the cap and allows three in total, while a limit of 0 stops a
        // newly joined player from spawning any.
        configure("max-mannequins-per-player: -1");
        run("Steve /mannequin spawn", "Steve /mannequin spawn");
        assertEquals(3, plugin.getMannequinDataManager().getMannequinCount());
        configure("max-mannequins-per-player: 0");
        assertTrue(run("join Alex", "Alex /mannequin spawn").contains("Mannequin limit reached (0)."));
        configure("max-mannequins-per-player: -1");
        // Denying the spawn permission refuses the spawn even without a limit, so the count stays
        // at 3.
        assertTrue(run("perm Alex ultmannequin.spawn false", "Alex /mannequin spawn").contains("No permission."));
        assertEquals(3, plugin.getMannequinDataManager().getMannequinCount());
    }

    @Test
    void removeTakesTheNearestOwnedMannequinAndItsDamage() throws Exception {
        assertTrue(run("Steve /mannequin remove").contains("No mannequin nearby"));
        configure("max-mannequins-per-player: -1");
        // Mannequins stand at x 0 and x 20, and the player is at x 20. Remove takes that one
        // together with its recorded hit, and the one at x 0 is left.
        run("Steve /mannequin spawn", "move Steve 20 64 0", "Steve /mannequin spawn", "Steve hit 4");
        UUID nearest = zombie().getUniqueId();
        assertTrue(run("Steve /mannequin remove").contains("Mannequin removed."));
        assertEquals(1, plugin.getMannequinDataManager().getMannequinCount());
        assertEquals(0, zombie().getLocation().getX());
        assertEquals(0, plugin.getDamageTrackerManager().getHitCount(nearest));

        // Spawns in a second world before removing. The assertion reads the world from the spawn
        // location of the first remaining record.
        host.getWorld().getPlayers().get(0).teleport(new Location(new WorldImpl("world_nether", System.out), 0, 64, 0));
        run("Steve /mannequin spawn", "move Steve 5 64 0", "Steve /mannequin remove");
        assertEquals("world_nether", plugin.getMannequinDataManager().getAllMannequins().iterator().next().getSpawnLocation().getWorld().getName());
    }

    @Test
    void guiOpensTheManagementMenu() {
        // "view" prints the title of the player's open inventory.
        assertTrue(run("Steve /mannequin spawn", "Steve /mannequin gui", "Steve view")
                .contains("View: §8Mannequin Management"));
    }

    @Test
    void equipPutsACopyOfTheHeldItemOnTheMannequinAndItsRecord() {
        run("Steve /mannequin spawn", "hold Steve DIAMOND_HELMET");
        assertTrue(run("Steve /mannequin equip helmet").contains("Equipped DIAMOND_HELMET to helmet."));
        assertEquals(Material.DIAMOND_HELMET, data().getHelmet().getType());
        assertEquals(Material.DIAMOND_HELMET, zombie().getEquipment().getHelmet().getType());
        // The record's helmet is a separate object from the stack still held by the player.
        assertNotSame(host.getWorld().getPlayers().get(0).getInventory().getItemInMainHand(), data().getHelmet());
    }

    @Test
    void usageAndInvalidArgumentsAreAnswered() {
        run("Steve /mannequin spawn");
        // Missing arguments print usage, and wrong values print an error specific to each
        // subcommand.
        assertTrue(run("Steve /mannequin equip").contains("Usage: /mannequin equip <helmet|"));
        assertTrue(run("Steve /mannequin clear").contains("Usage: /mannequin clear <"));
        assertTrue(run("Steve /mannequin ai look").contains("Usage: /mannequin ai look <on|off>"));
        assertTrue(run("Steve /mannequin reset").contains("Usage: /mannequin reset <"));
        assertTrue(run("Steve /mannequin name").contains("Usage: /mannequin name <text>"));
        assertTrue(run("Steve /mannequin equip head").contains("Invalid slot."));
        assertTrue(run("Steve /mannequin clear head").contains("Invalid slot."));
        assertTrue(run("Steve /mannequin ai walk on").contains("Unknown AI type"));
        assertTrue(run("Steve /mannequin reset stats").contains("Use: damage, equipment, or all"));
    }

    @Test
    void offHandBelongsToTheTotemsInVulnerableMode() {
        // In vulnerable mode the off hand holds totems, so equipping a shield there is refused and
        // clear all leaves the totem in place.
        run("Steve /mannequin spawn", "Steve rightclick", "Steve click 39", "Steve click 31", "Steve close");
        String answer = run("hold Steve SHIELD", "Steve /mannequin equip offhand");
        assertTrue(answer.contains("Cannot set offhand while vulnerable mode is active"));
        assertNull(data().getOffHand());
        run("Steve /mannequin clear all");
        assertEquals(Material.TOTEM_OF_UNDYING, zombie().getEquipment().getItemInOffHand().getType());
    }

    @Test
    void clearEmptiesOneSlotOrAll() {
        run("Steve /mannequin spawn", "hold Steve DIAMOND_HELMET", "Steve /mannequin equip helmet",
                "hold Steve MACE", "Steve /mannequin equip mainhand");
        // Clearing one slot leaves the others alone: the mace stays in the main hand.
        assertTrue(run("Steve /mannequin clear helmet").contains("Cleared helmet."));
        assertNull(data().getHelmet());
        assertNull(zombie().getEquipment().getHelmet());
        assertEquals(Material.MACE, zombie().getEquipment().getItemInMainHand().getType());
        run("Steve /mannequin clear all");
        assertNull(data().getMainHand());
        assertNull(zombie().getEquipment().getItemInMainHand());
    }

    @Test
    void statsShowDamageHitsAverageAndTotems() {
        // Hits of 5 and 2 give a total of 7.00 and an average of 7 / 2 = 3.50.
        String stats = run("Steve /mannequin spawn", "Steve hit 5", "Steve hit 2", "Steve /mannequin stats");
        assertTrue(stats.contains("Total Damage : §e7.00"));
        assertTrue(stats.contains("Total Hits   : §e2"));
        assertTrue(stats.contains("Avg Damage   : §e3.50"));
        assertTrue(stats.contains("Totems Stored: §e0"));
        assertTrue(stats.contains("Totems Popped: §c0"));
    }

    @Test
    void resetClearsDamageEquipmentOrEverything() {
        // Builds state in three areas before the resets: a helmet, look-at switched off, and
        // vulnerable mode with one totem popped by a 25 hit on 20 health.
        run("Steve /mannequin spawn", "hold Steve DIAMOND_HELMET", "Steve /mannequin equip helmet",
                "Steve /mannequin ai look off", "Steve rightclick", "Steve click 39", "Steve click 31", "Steve close",
                "Steve hit 25", "tick");
        MannequinData data = data();
        UUID id = data.getMannequinId();
        assertEquals(1, data.getTotemsPopped());
        // Resetting damage clears only the hits, so the helmet stays.
        run("Steve /mannequin reset damage");
        assertEquals(0, plugin.getDamageTrackerManager().getHitCount(id));
        assertEquals(Material.DIAMOND_HELMET, data.getHelmet().getType());
        // Resetting equipment clears the helmet but keeps the new hit and the look-at setting.
        run("Steve hit 1", "Steve /mannequin reset equipment");
        assertNull(data.getHelmet());
        assertNull(zombie().getEquipment().getHelmet());
        assertEquals(1, plugin.getDamageTrackerManager().getHitCount(id));
        assertFalse(data.isLookAtPlayerEnabled());
        // A full reset brings back the defaults: no hits, look-at on, vulnerable off, no pops and
        // health 1024.
        assertTrue(run("Steve /mannequin reset all").contains("Full reset done."));
        assertEquals(0, plugin.getDamageTrackerManager().getHitCount(id));
        assertTrue(data.isLookAtPlayerEnabled());
        assertFalse(data.isVulnerableMode());
        assertEquals(0, data.getTotemsPopped());
        assertEquals(1024, zombie().getHealth());
    }

    @Test
    void tpMovesTheMannequinToThePlayerAndItStaysThere() {
        run("Steve /mannequin spawn", "move Steve 5 64 7");
        // Three ticks pass after the teleport, and the mannequin keeps its new position rather
        // than moving back.
        assertTrue(run("Steve /mannequin tp", "tick 3").contains("Mannequin teleported to your location."));
        assertEquals(5, zombie().getLocation().getX());
        assertEquals(7, zombie().getLocation().getZ());
    }

    @Test
    void nameSetsTheShownNameWithColourCodes() {
        // '&' codes in the given name are translated to '§'.
        run("Steve /mannequin spawn", "Steve /mannequin name &aBob the Dummy");
        assertEquals("§aBob the Dummy", zombie().getCustomName());
        assertTrue(zombie().isCustomNameVisible());
    }

    @Test
    void removeAllFromTheConsoleRemovesEveryMannequin() {
        // Two players own one mannequin each. The console removes both and getEntities ends up
        // empty.
        run("join Alex 5 64 0", "Steve /mannequin spawn", "Alex /mannequin spawn");
        assertTrue(run("/mannequin removeall").contains("Removed 2 mannequin(s)."));
        assertTrue(host.getWorld().getEntities().isEmpty());
    }

    @Test
    void reloadAppliesAnEditedConfig() throws Exception {
        run("Steve /mannequin spawn");
        // After raising the limit to 2 and reloading, a second spawn succeeds that the limit of
        // one would have refused.
        configure("max-mannequins-per-player: 2");
        assertTrue(run("Steve /mannequin spawn").contains("Mannequin spawned!"));
    }

    @Test
    void listShowsEachMannequinToTheConsole() {
        assertTrue(run("/mannequin list").contains("No active mannequins."));
        run("Steve /mannequin spawn");
        // The list shows only the first 8 characters of the mannequin's UUID.
        String id = data().getMannequinId().toString().substring(0, 8);
        assertTrue(run("/mannequin list").contains("§eSteve §7| ID: §f" + id + " §7| World: §fworld §7| Totems: §e0"));
    }

    @Test
    void adminSubcommandsNeedTheAdminNode() {
        run("Steve /mannequin spawn");
        // Each admin subcommand is refused for a non-operator, and removeall deletes nothing.
        for (String sub : new String[] {"removeall", "reload", "list"}) {
            assertTrue(run("Steve /mannequin " + sub).contains("No permission."), sub);
        }
        assertEquals(1, plugin.getMannequinDataManager().getMannequinCount());
    }

    @Test
    void tabCompletesWhatIsTyped() {
        // Suggestions are filtered by the typed prefix and by permission, so removeall and reload
        // appear only after op.
        assertTrue(run("Steve tab /mannequin re").contains("Suggestions: remove reset\n"));
        assertTrue(run("op Steve", "Steve tab /mannequin re").contains("Suggestions: remove reset removeall reload\n"));
        assertTrue(run("Steve tab /mannequin equip o").contains("Suggestions: offhand\n"));
        assertTrue(run("Steve tab /mannequin ai look ").contains("Suggestions: on off\n"));
        assertTrue(run("Steve tab /mannequin reset e").contains("Suggestions: equipment\n"));
    }
}
