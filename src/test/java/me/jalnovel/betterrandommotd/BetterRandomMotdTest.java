package me.jalnovel.betterrandommotd;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.Set;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

class BetterRandomMotdTest {

    @TempDir Path plugins;
    Path config;
    JavaPlugin plugin;

    // Loads the plug-in as the server does.
    void load(String text) throws Exception {
        // Text is written before loading so the plug-in reads it on enable; with null nothing is
        // written, and the plug-in must create the file itself.
        config = Files.createDirectories(plugins.resolve("BetterRandomMotd")).resolve("config.yml");
        if (text != null) {
            Files.writeString(config, text);
        }
        // Reads target/classes, so the main code must be compiled before the tests run.
        plugin = StandInServer.load(new File("target/classes"), plugins.toFile());
    }

    String ping(boolean withIcon) throws Exception {
        // The starting MOTD old shows whether a listener replaced it.
        ServerListPingEvent event = new ServerListPingEvent("old");
        Bukkit.getPluginManager().callEvent(event);
        assertEquals(withIcon, event.getServerIcon() != null);
        return event.getMotd();
    }

    String run(String... args) {
        StringBuilder out = new StringBuilder();
        plugin.getCommand("randommotd").execute(out::append, "randommotd", args);
        return out.toString();
    }

    @Test
    void enableSavesConfigAndMakesIconsFolder() throws Exception {
        load(null);
        assertTrue(Files.exists(config) && Files.isDirectory(config.resolveSibling("icons")));
    }

    @Test
    void pingSetsRandomMotdAndOnlyA64x64Icon() throws Exception {
        load(null);
        // The passes for 0, 32 and 64 write no file, then a 32x32 and then a 64x64 icon1.png; only
        // the 64x64 icon should reach the ping.
        for (int size : new int[] {0, 32, 64}) {
            if (size > 0) {
                File icon = config.resolveSibling("icons/icon1.png").toFile();
                ImageIO.write(new BufferedImage(size, size, 1), "png", icon);
            }
            assertTrue(Set.of("\u00a7aFresh worlds!", "\u00a7bBuild with us", "\u00a7dPvP on Fridays")
                    .contains(ping(size == 64)));
        }
    }

    @Test
    void commandFalseSavesFlagAndPingShowsDefaultMotd() throws Exception {
        load(null);
        assertEquals("\u00a7aRandom MOTD set to false", run("false"));
        assertTrue(Files.readString(config).contains("random_motd_enabled: false"));
        assertEquals("\u00a76Welcome!", ping(false));
    }

    @Test
    void badArgumentsGiveUsageOrInvalidInputAndSaveNothing() throws Exception {
        load(null);
        String before = Files.readString(config);
        assertEquals("\u00a7cUsage: /randommotd <true|false>", run());
        assertEquals("\u00a7cGive true or false", run("yes"));
        assertEquals(before, Files.readString(config));
    }

    @Test
    void emptyMotdEntryKeepsPingMotd() throws Exception {
        // A list whose only entry is empty must leave the ping MOTD unchanged.
        load("motds: ['']\n");
        assertEquals("old", ping(false));
    }
}
