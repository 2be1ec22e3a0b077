// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.attribute;

public interface AttributeInstance {
    void setBaseValue(double value);

    double getValue();
}
