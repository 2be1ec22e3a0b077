// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.attribute;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void setBaseValue(double value) { this.baseValue = value; }
    /** No modifiers exist here, so the value is the base value. */
    public double getValue() { return baseValue; }
}
