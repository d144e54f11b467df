/*
 * Handles the randommotd command, which takes exactly one argument, true or false, and writes it
 * to random_motd_enabled in the plugin config. Every reply text comes from the messages section of
 * the config, is parsed as MiniMessage and sent as a legacy section-coded string. The config is
 * saved to disk after the change, and BetterRandomMotd reads the flag on the next server ping.
 */
package me.jalnovel.betterrandommotd.Commands;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class RandomMotdCommand implements CommandExecutor {

    private final JavaPlugin plugin;
    private final MiniMessage miniMessage;
    private final LegacyComponentSerializer legacySerializer;

    public RandomMotdCommand(JavaPlugin plugin) {
        this.plugin = plugin;
        this.miniMessage = MiniMessage.miniMessage();
        this.legacySerializer = LegacyComponentSerializer.legacySection();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Zero or several arguments both get the usage message, and returning true keeps Bukkit
        // from also printing the command's own usage.
        if (args.length != 1) {
            String usageMessage = plugin.getConfig().getString("messages.usage");
            Component parsedUsageMessage = miniMessage.deserialize(usageMessage);
            sender.sendMessage(legacySerializer.serialize(parsedUsageMessage));
            return true;
        }

        boolean randomMotdEnabled;
        try {
            // Only "true" or "false", in any case, is accepted.
            randomMotdEnabled = Boolean.parseBoolean(args[0]);
            // parseBoolean yields true only for true in any case and false for everything else, so
            // a false result is accepted only when the text really was false. For example, yes
            // parses to false, is not false, and is rejected.
            if (!randomMotdEnabled && !args[0].equalsIgnoreCase("false")) {
                throw new IllegalArgumentException(args[0]);
            }
        } catch (IllegalArgumentException e) {
            String invalidInputMessage = plugin.getConfig().getString("messages.invalid_input");
            Component parsedInvalidInputMessage = miniMessage.deserialize(invalidInputMessage);
            sender.sendMessage(legacySerializer.serialize(parsedInvalidInputMessage));
            return true;
        }

        // Update the 'random_motd_enabled' in config.yml
        FileConfiguration config = plugin.getConfig();
        config.set("random_motd_enabled", randomMotdEnabled);
        // Writes the in-memory config to config.yml so the setting survives a restart.
        plugin.saveConfig();

        // {status} is filled in with true or false before MiniMessage parsing, so the placeholder
        // can sit inside tags.
        String settingUpdatedMessage = plugin.getConfig().getString("messages.setting_updated")
                .replace("{status}", String.valueOf(randomMotdEnabled));
        Component parsedSettingUpdatedMessage = miniMessage.deserialize(settingUpdatedMessage);
        sender.sendMessage(legacySerializer.serialize(parsedSettingUpdatedMessage));
        return true;
    }
}
