/*
 * Shows a floating damage number above a spot by spawning an invisible marker armor stand whose
 * visible custom name is the configured indicator text. The stand is then lifted a little every
 * tick by a repeating task, which deletes it once the configured number of ticks has passed.
 */
package com.melnetia.ultmannequin.holograms;

import com.melnetia.ultmannequin.UltMannequin;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;

public class DamageHologram {
    private final UltMannequin plugin;
    private final DecimalFormat damageFormat;

    public DamageHologram(UltMannequin plugin) {
        this.plugin = plugin;
        // One decimal place, so a hit of 3.46 displays as "3.5" and a hit of 4 displays as "4.0".
        this.damageFormat = new DecimalFormat("0.0");
    }

    public void spawnDamageIndicator(Location location, double damage) {
        String format = plugin.getConfigManager().getDamageIndicatorFormat();
        String displayText = format.replace("{damage}", damageFormat.format(damage));
        // Colour codes are translated after the number is substituted, so a format of
        // "&c-{damage}" with 4.0 becomes a red "-4.0".
        displayText = ChatColor.translateAlternateColorCodes('&', displayText);

        // The spawn point is lifted 1.5 to 1.8 blocks and shifted up to 0.25 blocks either way on
        // x and z, so repeated hits on the same spot spread apart.
        Location spawnLoc = location.clone().add(
            (Math.random() - 0.5) * 0.5,
            1.5 + Math.random() * 0.3,
            (Math.random() - 0.5) * 0.5
        );

        ArmorStand hologram = (ArmorStand) location.getWorld().spawnEntity(spawnLoc, EntityType.ARMOR_STAND);
        hologram.setVisible(false);
        hologram.setGravity(false);
        hologram.setMarker(true);
        hologram.setSmall(true);
        hologram.setCustomName(displayText);
        hologram.setCustomNameVisible(true);
        hologram.setInvulnerable(true);
        hologram.setCollidable(false);
        hologram.setCanPickupItems(false);
        // Not persistent, so a stand that is left over is not saved with its chunk.
        hologram.setPersistent(false);

        int duration = plugin.getConfigManager().getDamageIndicatorDuration();
        // The task runs every tick starting at once and raises the stand 0.05 blocks per run, so a
        // duration of 20 lifts it 1.0 block before removal.
        new BukkitRunnable() {
            private int ticks = 0;

            @Override
            public void run() {
                // Stops the task if the stand has already gone, for example through a chunk
                // unload.
                if (!hologram.isValid() || hologram.isDead()) {
                    this.cancel();
                    return;
                }

                Location loc = hologram.getLocation();
                loc.add(0, 0.05, 0);
                hologram.teleport(loc);

                ticks++;
                // A duration of zero or less still allows one step before the stand is removed.
                if (ticks >= duration) {
                    hologram.remove();
                    this.cancel();
                }
            }
        }.runTaskTimer(plugin, 0L, 1L);
    }
}
