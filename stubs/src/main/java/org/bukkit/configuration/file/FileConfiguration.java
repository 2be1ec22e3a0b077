// Stand-in for the Bukkit API, written from UltMannequin's calls; not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Object root;

    private FileConfiguration(Object root) {
        this.root = root;
    }

    /** Reads a YAML file; a missing or empty file gives an empty configuration. */
    public static FileConfiguration load(File file) {
        if (!file.exists()) return new FileConfiguration(null);
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /**
     * A key absent from the file gives null here, whereas Bukkit falls back to defaults such as
     * the jar's config.yml.
     */
    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }
}
