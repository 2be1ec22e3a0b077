// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

public enum EntityType { ZOMBIE, ARMOR_STAND, PLAYER }
