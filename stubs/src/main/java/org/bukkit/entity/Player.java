// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Gathers the human-entity, offline-player and command-sender roles behind the few player calls
 * declared.
 */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {

    boolean teleport(Location location);

    Location getLocation();

    World getWorld();

    Inventory getInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    boolean performCommand(String command);

    void setAllowFlight(boolean flight);

    void setFlying(boolean flying);

    void setScoreboard(Scoreboard scoreboard);

    void setGameMode(GameMode mode);

    void playSound(Location location, Sound sound, float volume, float pitch);
}
