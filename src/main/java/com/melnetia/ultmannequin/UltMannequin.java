/*
 * Sets up the plugin on enable. It writes the default config if none exists, then builds the
 * config, mannequin data, damage tracker and totem managers and the look-at task, binds the
 * mannequin command, registers three event listeners and starts the position task. On disable it
 * stops the look-at task and removes every mannequin. Other classes reach these shared managers
 * through the static instance or the getters.
 */
package com.melnetia.ultmannequin;

import com.melnetia.ultmannequin.ai.LookAtPlayerAI;
import com.melnetia.ultmannequin.commands.MannequinCommand;
import com.melnetia.ultmannequin.listeners.MannequinDamageListener;
import com.melnetia.ultmannequin.listeners.MannequinInteractListener;
import com.melnetia.ultmannequin.listeners.MannequinProtectionListener;
import com.melnetia.ultmannequin.managers.DamageTrackerManager;
import com.melnetia.ultmannequin.managers.MannequinDataManager;
import com.melnetia.ultmannequin.managers.TotemManager;
import com.melnetia.ultmannequin.tasks.MannequinPositionTask;
import com.melnetia.ultmannequin.utils.ConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

public class UltMannequin extends JavaPlugin {

    private static UltMannequin instance;
    private ConfigManager configManager;
    private MannequinDataManager mannequinDataManager;
    private DamageTrackerManager damageTrackerManager;
    private TotemManager totemManager;
    private LookAtPlayerAI lookAtPlayerAI;

    @Override
    public void onEnable() {
        // Assigned before any component is built, so getInstance returns this plugin from here on.
        instance = this;

        // Copies the bundled config.yml only when no file exists yet, and must run before
        // ConfigManager reads it.
        saveDefaultConfig();

        configManager = new ConfigManager(this);
        mannequinDataManager = new MannequinDataManager(this);
        damageTrackerManager = new DamageTrackerManager();
        totemManager = new TotemManager(this);
        lookAtPlayerAI = new LookAtPlayerAI(this);
        lookAtPlayerAI.start();

        // The command has to be declared in plugin.yml for getCommand to find it.
        getCommand("mannequin").setExecutor(new MannequinCommand(this));

        getServer().getPluginManager().registerEvents(new MannequinInteractListener(this), this);
        getServer().getPluginManager().registerEvents(new MannequinDamageListener(this), this);
        getServer().getPluginManager().registerEvents(new MannequinProtectionListener(this), this);

        new MannequinPositionTask(this).start(this);

        getLogger().info("UltMannequin enabled!");
    }

    @Override
    public void onDisable() {
        // The null checks cover onDisable running after onEnable failed partway through.
        if (lookAtPlayerAI != null) {
            lookAtPlayerAI.cleanup();
        }
        if (mannequinDataManager != null) {
            mannequinDataManager.removeAllMannequins();
        }
        getLogger().info("UltMannequin disabled!");
    }

    public static UltMannequin getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MannequinDataManager getMannequinDataManager() {
        return mannequinDataManager;
    }

    public DamageTrackerManager getDamageTrackerManager() {
        return damageTrackerManager;
    }

    public TotemManager getTotemManager() {
        return totemManager;
    }

    public LookAtPlayerAI getLookAtPlayerAI() {
        return lookAtPlayerAI;
    }

    /**
     * Rereads the file and swaps in a new ConfigManager. Code that kept the old instance still
     * sees old values, so callers should fetch it through getConfigManager each time.
     */
    public void reloadPluginConfig() {
        reloadConfig();
        this.configManager = new ConfigManager(this);
        getLogger().info("Config reloaded.");
    }
}
