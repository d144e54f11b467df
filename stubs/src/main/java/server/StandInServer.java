// Stand-in for the Minecraft server: loads a plug-in jar, enables it and answers console lines.
package server;

import java.io.File;
import java.net.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    // path: a jar or classes folder.
    public static JavaPlugin load(File path, File pluginsFolder) throws Exception {
        Bukkit.getPluginManager().clearPlugins();
        URL[] urls = {path.toURI().toURL()};
        URLClassLoader loader = new URLClassLoader(urls, StandInServer.class.getClassLoader());
        Map<?, ?> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
        Class<?> main = loader.loadClass((String) description.get("main"));
        JavaPlugin plugin = (JavaPlugin) main.getConstructor().newInstance();
        plugin.init(pluginsFolder, description);
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load(new File(args[0]), new File("plugins"));
        Scanner console = new Scanner(System.in);
        // Here stop just ends the loop; no plug-in is disabled.
        for (String line; console.hasNextLine() && !(line = console.nextLine()).equals("stop"); ) {
            String[] words = line.split(" ");
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(System.out::println, words[0], Arrays.copyOfRange(words, 1, words.length));
            } else if (line.equals("ping")) {
                ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
                Bukkit.getPluginManager().callEvent(event);
                System.out.println("MOTD: " + event.getMotd());
                System.out.println(event.getServerIcon() == null ? "No icon" : event.getServerIcon().getData());
            }
        }
    }
}
