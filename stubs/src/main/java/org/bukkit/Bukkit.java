// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

import standin.InventoryImpl;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }

    /**
     * Unlike Bukkit, which throws once a server is already set, this stub overwrites it.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new InventoryImpl(holder, size, title);
    }
}
