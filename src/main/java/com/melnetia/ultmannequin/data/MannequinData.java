/*
 * Holds the saved state of one mannequin: who owns it, where it was placed, its six equipment
 * slots, the look-at and vulnerable flags, and two totem counters. The identity and spawn fields
 * are fixed at construction, and everything else can be changed. The reset methods clear different
 * amounts of this state. resetInventory empties only the equipment and totem stock.
 * resetToDefaults also restores the flags and the popped counter. resetStatistics clears only the
 * popped counter.
 */
package com.melnetia.ultmannequin.data;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class MannequinData {
    private final UUID mannequinId;
    private final UUID ownerId;
    private final String ownerName;
    private final Location spawnLocation;

    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private ItemStack mainHand;
    private ItemStack offHand;

    /**
     * Starts from the default passed to the constructor, and resetToDefaults sets it again from
     * its argument.
     */
    private boolean lookAtPlayerEnabled;
    private boolean vulnerableMode = false;
    /**
     * totemCount is the number of totems held in stock. totemsPopped counts how many have been
     * used, so it only ever grows between resets.
     */
    private int totemCount = 0;
    private int totemsPopped = 0;

    public MannequinData(UUID mannequinId, UUID ownerId, String ownerName, Location spawnLocation, boolean defaultLookAt) {
        this.mannequinId = mannequinId;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.spawnLocation = spawnLocation;
        this.lookAtPlayerEnabled = defaultLookAt;
    }

    /**
     * Leaves lookAtPlayerEnabled, vulnerableMode and totemsPopped untouched, so a mannequin keeps
     * its settings and stats after its gear is cleared.
     */
    public void resetInventory() {
        offHand = null;
        mainHand = null;
        boots = null;
        leggings = null;
        chestplate = null;
        helmet = null;
        totemCount = 0;
    }

    public void resetToDefaults(boolean defaultLookAt) {
        resetInventory();
        lookAtPlayerEnabled = defaultLookAt;
        vulnerableMode = false;
        totemsPopped = 0;
    }

    public void incrementTotemsPopped() {
        totemsPopped++;
    }

    public void resetStatistics() {
        totemsPopped = 0;
    }

    public UUID getMannequinId() { return mannequinId; }
    public UUID getOwnerId() { return ownerId; }
    public String getOwnerName() { return ownerName; }
    /**
     * Returns a clone so a caller that moves the returned Location cannot shift the stored spawn
     * point.
     */
    public Location getSpawnLocation() { return spawnLocation.clone(); }

    public ItemStack getHelmet() { return helmet; }
    public ItemStack getChestplate() { return chestplate; }
    public ItemStack getLeggings() { return leggings; }
    public ItemStack getBoots() { return boots; }
    public ItemStack getMainHand() { return mainHand; }
    public ItemStack getOffHand() { return offHand; }

    public void setHelmet(ItemStack item) { this.helmet = item; }
    public void setChestplate(ItemStack item) { this.chestplate = item; }
    public void setLeggings(ItemStack item) { this.leggings = item; }
    public void setBoots(ItemStack item) { this.boots = item; }
    public void setMainHand(ItemStack item) { this.mainHand = item; }
    public void setOffHand(ItemStack item) { this.offHand = item; }

    public boolean isLookAtPlayerEnabled() { return lookAtPlayerEnabled; }
    public boolean isVulnerableMode() { return vulnerableMode; }

    /**
     * This currently reports only the look-at flag, since it is the only AI-style option stored
     * here.
     */
    public boolean isAnyAIEnabled() { return lookAtPlayerEnabled; }

    public void setLookAtPlayerEnabled(boolean enabled) { this.lookAtPlayerEnabled = enabled; }
    public void setVulnerableMode(boolean vulnerable) { this.vulnerableMode = vulnerable; }
    public int getTotemCount() { return totemCount; }
    /**
     * Negative counts are clamped, for example setTotemCount(-3) stores 0.
     */
    public void setTotemCount(int count) { this.totemCount = Math.max(0, count); }
    public int getTotemsPopped() { return totemsPopped; }
}
