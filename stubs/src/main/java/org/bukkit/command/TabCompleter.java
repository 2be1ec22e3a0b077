// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
