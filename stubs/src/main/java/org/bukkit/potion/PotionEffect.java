// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration, amplifier;
    private final boolean ambient, particles;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        // Ambient defaults to true here; Bukkit's three-argument constructor makes it false.
        this(type, duration, amplifier, true, true);
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
    }

    public PotionEffectType getType() { return type; }
}
