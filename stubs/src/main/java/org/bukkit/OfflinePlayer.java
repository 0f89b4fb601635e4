// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();
}
