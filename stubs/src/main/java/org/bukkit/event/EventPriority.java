// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
