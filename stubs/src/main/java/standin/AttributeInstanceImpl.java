// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import org.bukkit.attribute.AttributeInstance;

public class AttributeInstanceImpl implements AttributeInstance {
    private double baseValue;

    public AttributeInstanceImpl(double baseValue) {
        this.baseValue = baseValue;
    }

    @Override
    public void setBaseValue(double value) { this.baseValue = value; }
    /** No modifiers exist here, so the value is the base value. */
    @Override
    public double getValue() { return baseValue; }
}
