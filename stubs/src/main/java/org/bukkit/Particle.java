// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit;

public enum Particle { TOTEM_OF_UNDYING }
