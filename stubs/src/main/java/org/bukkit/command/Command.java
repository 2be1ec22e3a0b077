// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.command;

public class Command {
    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
