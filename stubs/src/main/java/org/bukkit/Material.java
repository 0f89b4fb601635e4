// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    GRAY_STAINED_GLASS_PANE,
    NETHER_STAR;

    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return material;
            }
        }
        return null;
    }
}
