// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Host side: what the server hands a plug-in before onEnable. */
    public final void init(Server server, String name, File dataFolder, PrintStream out) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() { return name; }
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }

    /** The command that this plug-in's plugin.yml declares, null for any other. */
    public PluginCommand getCommand(String name) {
        // Bukkit also lowercases the name and tries the plugin-prefixed form; this stub looks up
        // the name only as given.
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** Copies config.yml out of the jar when the data folder has none. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        // Bukkit also sets the jar's config.yml as defaults here; this stub loads the file alone.
        config = FileConfiguration.load(new File(dataFolder, "config.yml"));
    }
}
