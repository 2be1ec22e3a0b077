// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {
    private final PrintStream out;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private boolean op;

    public Player(String name, Location location, PrintStream out) {
        super(name, location);
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + getName() + "] " + message);
    }

    /** A node set for the player wins; else plugin.yml's default; an undeclared node is for operators. */
    @Override
    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node);
        if (set != null) return set;
        return switch (Bukkit.getServer().getPluginManager().getPermissionDefault(node)) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    public void setPermission(String node, boolean value) { permissions.put(node, value); }
    public void setOp(boolean op) { this.op = op; }
}
