/*
 * Randomizes the server-list MOTD and icon on each ping. onEnable writes the default config, reads
 * the MOTD and icon lists once, registers this class as a listener and the randommotd command, and
 * creates the icons folder. Each ServerListPingEvent reads random_motd_enabled and default_motd
 * from the live config again, so a toggle from the command takes effect on the next ping. Edits to
 * the motds or icons lists are seen only after the plugin enables again. MOTD and icon are set in
 * separate try blocks, so one failure does not stop the other.
 */
package me.jalnovel.betterrandommotd;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import me.jalnovel.betterrandommotd.Commands.RandomMotdCommand;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.CachedServerIcon;

public class BetterRandomMotd extends JavaPlugin implements Listener {

    private List<String> motdList;
    private List<String> iconPaths;
    private MiniMessage miniMessage;

    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();

        // Load configuration
        FileConfiguration config = getConfig();
        // Both lists are read only here, and getStringList gives an empty list when a key is
        // absent, which later makes a random pick fail and get logged instead of breaking the
        // ping.
        motdList = config.getStringList("motds");
        iconPaths = config.getStringList("icons");

        // Initialize MiniMessage
        miniMessage = MiniMessage.miniMessage();

        // Register this class as an event listener
        Bukkit.getPluginManager().registerEvents(this, this);

        // Register command executor
        getCommand("randommotd").setExecutor(new RandomMotdCommand(this));

        // Ensure the icons folder exists
        File iconsFolder = new File(getDataFolder(), "icons");
        if (!iconsFolder.exists()) {
            iconsFolder.mkdirs();
        }
    }

    @EventHandler
    public void onServerPing(ServerListPingEvent event) {
        FileConfiguration config = getConfig();
        // Defaults to true if the key is missing.
        boolean randomMotdEnabled = config.getBoolean("random_motd_enabled", true);

        // When disabled, the fixed default MOTD is shown and the method returns before the icon
        // step, so this plugin leaves the icon unchanged.
        if (!randomMotdEnabled) {
            String defaultMotd = config.getString("default_motd");
            Component motd = miniMessage.deserialize(defaultMotd);

            // Convert Component to String
            String legacyMotd = LegacyComponentSerializer.legacySection().serialize(motd);
            // MiniMessage tags are turned into section-sign color codes because setMotd takes a
            // plain String.
            event.setMotd(legacyMotd);
            return;
        }

        // Set MOTD
        try {
            String rawMotd = getRandomMotd();
            if (rawMotd == null || rawMotd.isEmpty()) {
                throw new IllegalStateException("MOTD is null or empty");
            }

            Component motd = miniMessage.deserialize(rawMotd);

            // Convert Component to String
            String legacyMotd = LegacyComponentSerializer.legacySection().serialize(motd);
            event.setMotd(legacyMotd);
        } catch (Exception e) {
            // On failure the event keeps whatever MOTD it already had.
            getLogger().severe("Failed to set MOTD: " + e.getMessage());
        }

        // Set Server Icon
        try {
            BufferedImage image = getRandomIcon();
            if (image != null) {
                CachedServerIcon icon = Bukkit.loadServerIcon(image);
                event.setServerIcon(icon);
            }
        } catch (Exception e) {
            getLogger().severe("Failed to set server icon: " + e.getMessage());
        }
    }

    /**
     * Uses a fresh Random per call, and nextInt(size) gives 0 to size-1, so 3 MOTDs give index 0,
     * 1 or 2. An empty list makes nextInt throw IllegalArgumentException, which onServerPing
     * catches and logs.
     */
    private String getRandomMotd() {
        Random rand = new Random();
        int index = rand.nextInt(motdList.size());
        return motdList.get(index);
    }

    private BufferedImage getRandomIcon() {
        try {
            if (iconPaths.isEmpty()) {
                throw new IOException("No icons configured in the config.");
            }
            Random rand = new Random();
            String randomIconPath = iconPaths.get(rand.nextInt(iconPaths.size()));
            // Paths are resolved against the plugin data folder, so an entry like icons/a.png
            // points inside the folder that onEnable creates.
            File file = new File(getDataFolder(), randomIconPath);
            if (!file.exists()) {
                throw new IOException("Icon file not found: " + randomIconPath);
            }
            // ImageIO.read returns null for a file no installed reader can decode, and
            // onServerPing then skips setting the icon.
            return ImageIO.read(file);
        } catch (IOException e) {
            getLogger().severe("Error loading server icon: " + e.getMessage());
            // Errors are logged here and null is returned, so the caller leaves the icon
            // unchanged.
            return null;
        }
    }
}
