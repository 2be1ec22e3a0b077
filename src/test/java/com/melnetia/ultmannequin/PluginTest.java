package com.melnetia.ultmannequin;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.melnetia.ultmannequin.data.MannequinData;
import com.melnetia.ultmannequin.entity.MannequinEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Location;
import org.bukkit.entity.Zombie;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Starts the stand-in server with the plug-in loaded from plugin.yml, and Steve joined at 0 64 0. */
abstract class PluginTest {

    @TempDir
    File dir;
    Host host;
    UltMannequin plugin;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void startServer() throws Exception {
        host = new Host(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
        plugin = (UltMannequin) host.load(getClass().getClassLoader());
        run("join Steve 0 64 0");
    }

    @AfterEach
    void stopServer() {
        host.stop();
    }

    /** Runs console lines and gives back what they printed; a stack trace fails the test. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) host.run(line);
        String printed = out.toString(StandardCharsets.UTF_8);
        assertFalse(printed.contains("\tat "), printed);
        return printed;
    }

    /** Sets one key of config.yml, such as "max-mannequins-per-player: -1", and reloads it. */
    void configure(String line) throws IOException {
        Path file = dir.toPath().resolve("plugins/UltMannequin/config.yml");
        String key = line.substring(0, line.indexOf(':') + 1);
        Files.writeString(file, Files.readString(file).replaceAll("(?m)^( *)" + key + ".*$", "$1" + line));
        run("/mannequin reload");
    }

    /** The mannequin nearest to Steve, or null. */
    Zombie zombie() {
        Location steve = host.getWorld().getPlayers().get(0).getLocation();
        return plugin.getMannequinDataManager().getAllEntities().stream().map(MannequinEntity::getZombie)
                .min(Comparator.comparingDouble(z -> z.getLocation().distance(steve))).orElse(null);
    }

    MannequinData data() {
        return plugin.getMannequinDataManager().getMannequinData(zombie().getUniqueId());
    }
}
