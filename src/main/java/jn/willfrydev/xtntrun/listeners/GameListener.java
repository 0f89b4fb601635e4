/*
 * On each move of a player in an arena whose round is PLAYING, a target below the arena's lowest Y
 * removes the player through ArenaManager, and any other target queues the block under it for
 * removal; players outside a running round are ignored.
 */
package jn.willfrydev.xtntrun.listeners;

import jn.willfrydev.xtntrun.XTntRun;
import jn.willfrydev.xtntrun.game.Arena;
import jn.willfrydev.xtntrun.game.GameState;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Removes the floor under the players of a running round and puts out those who fall.
 */
public class GameListener implements Listener {

    private final XTntRun plugin;

    public GameListener(XTntRun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Arena arena = plugin.getArenaManager().getArena(player);
        if (arena == null || arena.getState() != GameState.PLAYING) {
            return;
        }
        Location to = event.getTo();
        if (to.getY() < arena.getMinY()) {
            plugin.getArenaManager().removePlayerFromArena(player);
            return;
        }
        // The block one below the target: a target at Y 64.0 queues the block at Y 63; clone keeps
        // the event's location unchanged.
        arena.removeBlock(to.clone().add(0.0, -1.0, 0.0).getBlock());
    }
}
