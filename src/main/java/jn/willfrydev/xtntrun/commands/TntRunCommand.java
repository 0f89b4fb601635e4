/*
 * Routes the tntrun command on its first argument, matched without case: join and leave are open
 * to everyone, the set-up subcommands and reload need xtntrun.admin, and anything else, no
 * argument included, gets the usage message. reload and savearena run before the player check, so
 * the console can use them. The other subcommands need a Player, whose location feeds the
 * ArenaManager calls. Every path returns true.
 */
package jn.willfrydev.xtntrun.commands;

import java.io.IOException;

import jn.willfrydev.xtntrun.XTntRun;
import jn.willfrydev.xtntrun.game.Arena;
import jn.willfrydev.xtntrun.game.ArenaManager;
import jn.willfrydev.xtntrun.menu.ArenaMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The tntrun command: join and leave for players, arena set-up for admins.
 */
public class TntRunCommand implements CommandExecutor {

    private final XTntRun plugin;

    public TntRunCommand(XTntRun plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments the subcommand is the empty string, which falls to the default branch
        // and gets the usage message.
        String subCommand = args.length == 0 ? "" : args[0].toLowerCase();
        ArenaManager arenaManager = plugin.getArenaManager();
        // This switch only checks the name and the permission; the work is done further down, so a
        // new subcommand must be listed here or it counts as unknown.
        switch (subCommand) {
            case "join":
            case "leave":
                break;
            case "create":
            case "setpos1":
            case "setpos2":
            case "setlobby":
            case "savearena":
            case "reload":
                if (!sender.hasPermission("xtntrun.admin")) {
                    sender.sendMessage(plugin.getMessage("no-permission"));
                    return true;
                }
                break;
            default:
                sender.sendMessage(plugin.getMessage("usage"));
                return true;
        }
        if (subCommand.equals("reload")) {
            plugin.reloadPluginConfigs();
            sender.sendMessage(plugin.getMessage("reloaded"));
            return true;
        }
        if (subCommand.equals("savearena")) {
            if (args.length < 2) {
                sender.sendMessage(plugin.getMessage("usage"));
                return true;
            }
            try {
                arenaManager.saveArenaSchematic(args[1]);
                sender.sendMessage(plugin.getMessage("arena-saved"));
            } catch (IOException ex) {
                sender.sendMessage(ex.getMessage());
            }
            return true;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getMessage("players-only"));
            return true;
        }
        Player player = (Player) sender;
        switch (subCommand) {
            case "join":
                if (args.length < 2) {
                    new ArenaMenu(plugin).open(player);
                } else if (args[1].equalsIgnoreCase("random")) {
                    Arena arena = arenaManager.findAvailableArena();
                    if (arena == null) {
                        player.sendMessage(plugin.getMessage("no-arena-available"));
                    } else {
                        arenaManager.addPlayerToArena(player, arena.getId());
                    }
                } else {
                    arenaManager.addPlayerToArena(player, args[1]);
                }
                return true;
            case "leave":
                arenaManager.removePlayerFromArena(player);
                return true;
            case "setlobby":
                arenaManager.setLobbyLocation(player.getLocation());
                player.sendMessage(plugin.getMessage("lobby-set"));
                return true;
            default:
                break;
        }
        // Only create, setpos1 and setpos2 get this far, and each needs an arena id as second
        // argument.
        if (args.length < 2) {
            player.sendMessage(plugin.getMessage("usage"));
            return true;
        }
        String id = args[1];
        if (subCommand.equals("create")) {
            if (arenaManager.getArena(id) != null) {
                player.sendMessage(plugin.getMessage("arena-exists"));
                return true;
            }
            // The third argument is the arena type, "default" when left out: "/tntrun create a1
            // big" gives type big.
            arenaManager.createArena(id, player.getLocation(), args.length > 2 ? args[2] : "default");
            player.sendMessage(plugin.getMessage("arena-created"));
            return true;
        }
        if (arenaManager.getArena(id) == null) {
            player.sendMessage(plugin.getMessage("arena-not-found"));
            return true;
        }
        // Anything but setpos1 here is setpos2, so the corner is 1 or 2, taken from where the
        // player stands.
        arenaManager.setArenaPos(id, subCommand.equals("setpos1") ? 1 : 2, player.getLocation());
        player.sendMessage(plugin.getMessage("pos-set"));
        return true;
    }
}
