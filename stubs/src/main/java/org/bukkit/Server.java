// Stand-in for the server that loads the plug-in (not served here): reads plugin.yml from the
// class path, creates the main class with plugins/<name>/ as its data folder, enables it and,
// when the server stops, disables it. A plug-in whose enabling throws is logged and disabled.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Ties one plug-in to shared managers and to a single world named "world", and registers itself
 * with Bukkit on construction so that static Bukkit calls reach this instance. Loading, enabling
 * and stopping run once, in that order, from main.
 */
public class Server {

    private final File workFolder;
    private final Logger logger = createLogger("Server", "");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, Player> players = new HashMap<>();
    private final CommandSender consoleSender = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        public boolean hasPermission(String permission) {
            return true;
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(File workFolder) {
        this.workFolder = workFolder;
        worlds.put("world", new World("world"));
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        JavaPlugin plugin = server.loadPlugin();
        server.enablePlugin(plugin);
        server.stop(plugin);
    }

    public JavaPlugin loadPlugin() throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(
                Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(new File(workFolder, "plugins"), description.getName()),
                createLogger(description.getName(), "[" + description.getName() + "] "));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        String fullName = plugin.getName() + " v" + plugin.getDescription().getVersion();
        logger.info("Enabling " + fullName);
        try {
            plugin.onEnable();
            pluginManager.setEnabled(plugin.getName(), true);
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Could not enable " + fullName, ex);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(JavaPlugin plugin) {
        logger.info("Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable ex) {
            logger.log(Level.SEVERE, "Could not disable " + plugin.getName(), ex);
        }
        pluginManager.setEnabled(plugin.getName(), false);
    }

    public void stop(JavaPlugin plugin) {
        logger.info("Stopping the server");
        if (pluginManager.isPluginEnabled(plugin.getName())) {
            disablePlugin(plugin);
        }
        // Disabling runs before the shutdown so that onDisable can still use the scheduler.
        scheduler.shutdown();
    }

    private static Logger createLogger(String name, String prefix) {
        Logger logger = Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                StringWriter trace = new StringWriter();
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                }
                System.out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
                System.out.print(trace);
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logger;
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * Nothing ever adds to the players map, so this gives null for every id, where Bukkit returns
     * the online player.
     */
    public Player getPlayer(UUID id) {
        return players.get(id);
    }
}
