// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit;

public enum Particle {
    FIREWORK,
    HEART
}
