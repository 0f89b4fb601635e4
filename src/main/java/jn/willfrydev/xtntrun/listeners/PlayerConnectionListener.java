/*
 * A quitting player who is in an arena is taken out through ArenaManager, by the same call the
 * leave subcommand and a fall use; players in no arena are skipped.
 */
package jn.willfrydev.xtntrun.listeners;

import jn.willfrydev.xtntrun.XTntRun;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * A player who quits leaves his arena.
 */
public class PlayerConnectionListener implements Listener {

    private final XTntRun plugin;

    public PlayerConnectionListener(XTntRun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (plugin.getArenaManager().getArena(player) != null) {
            plugin.getArenaManager().removePlayerFromArena(player);
        }
    }
}
