/*
 * Reads plugin settings from the configuration held by the plugin, returning a fixed fallback for
 * each key that is absent.
 */
package com.melnetia.ultmannequin.utils;

import com.melnetia.ultmannequin.UltMannequin;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
    
    private final FileConfiguration config;
    
    public ConfigManager(UltMannequin plugin) {
        // Fetched once here and then shared by every getter below.
        this.config = plugin.getConfig();
    }
    
    public int getMaxMannequinsPerPlayer() {
        return config.getInt("max-mannequins-per-player", 1);
    }
    
    public boolean isLookAtPlayerEnabledByDefault() {
        return config.getBoolean("defaults.look-at-player-enabled", true);
    }
    
    public boolean isDamageIndicatorEnabled() {
        return config.getBoolean("damage-indicator.enabled", true);
    }
    
    public String getDamageIndicatorFormat() {
        // The fallback uses & colour codes and a {damage} placeholder; this getter returns it as
        // is, without substitution or colour translation.
        return config.getString("damage-indicator.display-format", "&c-&l{damage} HP");
    }
    
    public int getDamageIndicatorDuration() {
        // The value is in server ticks, so the default of 30 lasts 1.5 seconds at 20 ticks per
        // second.
        return config.getInt("damage-indicator.duration-ticks", 30);
    }
}
