// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP,
    UI_TOAST_CHALLENGE_COMPLETE
}
