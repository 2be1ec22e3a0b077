// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.attribute;

public enum Attribute { GENERIC_MAX_HEALTH, GENERIC_MOVEMENT_SPEED, GENERIC_KNOCKBACK_RESISTANCE }
