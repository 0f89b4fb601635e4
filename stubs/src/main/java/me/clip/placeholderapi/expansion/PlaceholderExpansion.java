// Stand-in for PlaceholderAPI (not served here): only what XTntRun calls. register() keeps
// the expansion under its identifier.
package me.clip.placeholderapi.expansion;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    private static final Map<String, PlaceholderExpansion> REGISTERED = new HashMap<>();

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    public boolean register() {
        return REGISTERED.putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }
}
