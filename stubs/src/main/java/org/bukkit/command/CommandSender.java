// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String node);

    String getName();
}
