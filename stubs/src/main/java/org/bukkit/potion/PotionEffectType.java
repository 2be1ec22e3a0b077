// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.potion;

public enum PotionEffectType { SPEED, SLOWNESS, REGENERATION, ABSORPTION, FIRE_RESISTANCE }
