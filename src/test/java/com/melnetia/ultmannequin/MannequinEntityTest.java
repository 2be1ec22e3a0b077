/*
 * Covers the mannequin zombie's own behaviour: loading the plugin, removing every mannequin on
 * shutdown, turning to face a nearby player, cancelling game events aimed at it, and returning to
 * its spot after a push.
 */
package com.melnetia.ultmannequin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnetia.ultmannequin.commands.MannequinCommand;

import java.io.File;

import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.Test;

class MannequinEntityTest extends PluginTest {

    @Test
    void loadsFromPluginYmlAndRemovesEveryMannequinOnStop() {
        // Loading writes the default config into the plugin folder and binds /mannequin to
        // MannequinCommand.
        assertTrue(new File(dir, "plugins/UltMannequin/config.yml").isFile());
        assertInstanceOf(MannequinCommand.class, host.getPluginCommand("mannequin").getExecutor());
        run("Steve /mannequin spawn");
        Zombie zombie = zombie();
        // Stopping disables the plugin, which removes the zombie and leaves no entity in the
        // world.
        assertTrue(run("stop").contains("[UltMannequin] UltMannequin disabled!"));
        assertFalse(zombie.isValid());
        assertTrue(host.getWorld().getEntities().isEmpty());
    }

    @Test
    void lookAtTurnsToTheNearestPlayerOnlyWhileOn() {
        // With the player on +x from a mannequin at the origin, the yaw after two ticks is -90,
        // the yaw that faces +x.
        run("Steve /mannequin spawn", "move Steve 5 64 0", "tick 2");
        assertEquals(-90, zombie().getLocation().getYaw(), 1e-3);
        assertTrue(run("Steve /mannequin ai look off").contains("Look-at-player: §cOFF"));
        // With look-at off, moving the player to +z (where yaw 0 would face them) leaves the yaw
        // at -90.
        run("move Steve 0 64 5", "tick 2");
        assertEquals(-90, zombie().getLocation().getYaw(), 1e-3);
    }

    @Test
    void lookAtIgnoresSpectatorsAndPlayersPastTenBlocks() {
        // A spectator 5 blocks away is ignored and the player 11 blocks away is out of range, so
        // the yaw stays 0. At 9 blocks toward -z the mannequin turns to ±180.
        run("Steve /mannequin spawn", "move Steve 0 64 -11", "join Alex 5 64 0", "gamemode Alex SPECTATOR", "tick 2");
        assertEquals(0, zombie().getLocation().getYaw(), 1e-3);
        run("move Steve 0 64 -9", "tick 2");
        assertEquals(180, Math.abs(zombie().getLocation().getYaw()), 1e-3);
    }

    @Test
    void gameCannotBurnTargetTeleportOrMountAMannequin() {
        run("Steve /mannequin spawn");
        String id = zombie().getUniqueId().toString();
        // Each console command fires that event on the zombie and prints whether it was cancelled.
        for (String kind : new String[] {"combust", "target", "teleport", "vehicle"}) {
            assertEquals(kind + " cancelled\n", run(kind + " " + id), kind);
        }
    }

    @Test
    void pushedMannequinGoesBackOnTheNextTickKeepingItsFacing() {
        // Look-at is off so that the spawn yaw of 90 isn't overwritten. A push from +z moves the
        // zombie to z -1, and one tick later it is back at z 0 with yaw 90.
        run("move Steve 0 64 0 90 0", "Steve /mannequin spawn", "Steve /mannequin ai look off", "move Steve 0 64 3", "Steve push");
        assertEquals(-1, zombie().getLocation().getZ(), 1e-9);
        run("tick");
        assertEquals(0, zombie().getLocation().getZ(), 1e-9);
        assertEquals(90, zombie().getLocation().getYaw());
    }
}
