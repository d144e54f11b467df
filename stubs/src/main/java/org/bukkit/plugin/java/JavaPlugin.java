// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private File configFile;
    private final Map<Object, Command> commands = new HashMap<>();
    private FileConfiguration config;

    // Called by the server before onEnable.
    public final void init(File pluginsFolder, Map<?, ?> description) {
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        configFile = new File(dataFolder, "config.yml");
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new Command()));
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(getClass().getSimpleName());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, no defaults from the bundled config.yml are attached, so a missing
            // key gives null or the default passed in.
            config = new FileConfiguration(configFile);
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }
}
