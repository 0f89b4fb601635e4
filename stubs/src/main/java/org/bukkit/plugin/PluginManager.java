// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Listener;

/**
 * Registered listeners are only stored; no event ever reaches them here.
 */
public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<String> enabledPlugins = new HashSet<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public boolean isPluginEnabled(String name) {
        return enabledPlugins.contains(name);
    }

    public void setEnabled(String name, boolean enabled) {
        if (enabled) {
            enabledPlugins.add(name);
        } else {
            enabledPlugins.remove(name);
        }
    }
}
