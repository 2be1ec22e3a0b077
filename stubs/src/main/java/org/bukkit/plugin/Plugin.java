// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
