/*
 * Holds one arena's players by UUID and moves it from WAITING to PLAYING to ENDING and back to
 * WAITING. A join teleports the player to the spawn and, once the configured minimum is reached,
 * starts a countdown timer that begins the round at zero. In a round, removeBlock turns stepped-on
 * blocks to air and keeps their materials, and each leave counts as a loss. When one player or
 * none remains, endGame credits the winner, then after a delay removes the rest through
 * ArenaManager and restores the blocks in reset.
 */
package jn.willfrydev.xtntrun.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jn.willfrydev.xtntrun.XTntRun;
import jn.willfrydev.xtntrun.utils.WinnerCelebration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * One TNT Run arena: its players, the countdown and the round.
 */
public class Arena {

    private final XTntRun plugin;
    private final String id;
    private final Location spawn;
    private final String type;
    private Location pos1;
    private Location pos2;
    private final Set<UUID> players = new HashSet<>();
    /**
     * Original material of each block queued for removal; reset writes these back at the end of
     * the round.
     */
    private final Map<Block, Material> removedBlocks = new HashMap<>();
    private GameState state = GameState.WAITING;
    private int countdownTime;
    /**
     * Non-null only while the countdown runs, which is how addPlayer and handlePlayerLeave tell
     * whether one is active.
     */
    private BukkitTask countdownTask;

    public Arena(XTntRun plugin, String id, Location spawn, String type, Location pos1, Location pos2) {
        this.plugin = plugin;
        this.id = id;
        this.spawn = spawn;
        this.type = type;
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.countdownTime = getConfiguredCountdown();
    }

    public void addPlayer(Player player) {
        players.add(player.getUniqueId());
        player.teleport(spawn);
        broadcast(plugin.getMessage("arena-join").replace("%player%", player.getName()));
        if (countdownTask == null && players.size() >= getMinPlayers()) {
            startCountdown();
        }
    }

    private void startCountdown() {
        // Runs at once and then every 20 ticks: with a countdown of 30 it shows 30 down to 1, and
        // the run after showing 1 finds 0 and starts the game, about 30 seconds after the start.
        countdownTask = new BukkitRunnable() {
            public void run() {
                if (countdownTime <= 0) {
                    cancel();
                    startGame();
                    return;
                }
                broadcast(plugin.getMessage("countdown").replace("%seconds%", String.valueOf(countdownTime)));
                countdownTime--;
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private void stopCountdown() {
        countdownTask.cancel();
        countdownTask = null;
        countdownTime = getConfiguredCountdown();
        broadcast(plugin.getMessage("countdown-cancelled"));
    }

    private void startGame() {
        countdownTask = null;
        state = GameState.PLAYING;
        for (UUID playerId : players) {
            plugin.getPlayerDataManager().incrementGamesPlayed(playerId);
        }
        broadcast(plugin.getMessage("game-start"));
    }

    public void handlePlayerLeave(UUID playerId) {
        if (!players.remove(playerId)) {
            return;
        }
        if (state == GameState.PLAYING) {
            plugin.getPlayerDataManager().incrementLosses(playerId);
            broadcast(plugin.getMessage("player-out"));
            if (players.size() <= 1) {
                // The one remaining player wins; if none remains, or the remaining one is not
                // online, endGame gets null and nobody is credited.
                endGame(players.isEmpty() ? null : Bukkit.getPlayer(players.iterator().next()));
            }
        } else if (countdownTask != null && players.size() < getMinPlayers()) {
            stopCountdown();
        }
    }

    private void endGame(Player winner) {
        state = GameState.ENDING;
        if (winner != null) {
            plugin.getPlayerDataManager().incrementWins(winner.getUniqueId());
            WinnerCelebration.play(winner, plugin);
            broadcast(plugin.getMessage("winner").replace("%player%", winner.getName()));
        }
        // game.end-delay is in seconds, multiplied by 20 ticks: the default 5 gives 100 ticks.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // A copy is iterated so the loop stays valid if removing a player changes players.
            for (UUID playerId : new ArrayList<>(players)) {
                Player player = Bukkit.getPlayer(playerId);
                if (player != null) {
                    plugin.getArenaManager().removePlayerFromArena(player);
                }
            }
            reset();
        }, plugin.getConfig().getInt("game.end-delay", 5) * 20L);
    }

    private void reset() {
        for (Map.Entry<Block, Material> entry : removedBlocks.entrySet()) {
            entry.getKey().setType(entry.getValue());
        }
        removedBlocks.clear();
        countdownTime = getConfiguredCountdown();
        state = GameState.WAITING;
    }

    /**
     * Turns the block to air a few ticks later and remembers it for the reset.
     */
    public void removeBlock(Block block) {
        // Air and blocks already recorded are skipped, so the first material seen for a block is
        // the one restored.
        if (block.getType() == Material.AIR || removedBlocks.containsKey(block)) {
            return;
        }
        removedBlocks.put(block, block.getType());
        // The delay is game.block-remove-delay ticks, default 8; a removal firing after the round
        // has left PLAYING leaves the block as it is.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (state == GameState.PLAYING) {
                block.setType(Material.AIR);
            }
        }, plugin.getConfig().getInt("game.block-remove-delay", 8));
    }

    /**
     * The lowest Y of the arena: below it a player is out.
     */
    public double getMinY() {
        // Without both corners the spawn height counts as the bottom; with corners at Y 60 and 75
        // it is 60.
        if (pos1 == null || pos2 == null) {
            return spawn.getY();
        }
        return Math.min(pos1.getY(), pos2.getY());
    }

    private void broadcast(String message) {
        for (UUID playerId : players) {
            Player player = Bukkit.getPlayer(playerId);
            if (player != null) {
                player.sendMessage(message);
            }
        }
    }

    private int getConfiguredCountdown() {
        return plugin.getConfig().getInt("game.countdown", 30);
    }

    public void setPos(int posNumber, Location location) {
        if (posNumber == 1) {
            pos1 = location;
        } else if (posNumber == 2) {
            pos2 = location;
        }
    }

    public String getId() {
        return id;
    }

    public GameState getState() {
        return state;
    }

    public Set<UUID> getPlayers() {
        return players;
    }

    public int getMinPlayers() {
        return plugin.getConfig().getInt("game.min-players", 2);
    }

    public int getMaxPlayers() {
        return plugin.getConfig().getInt("game.max-players", 12);
    }

    public String getMapName() {
        return spawn.getWorld().getName();
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public Location getPos1() {
        return pos1;
    }

    public Location getPos2() {
        return pos2;
    }
}
