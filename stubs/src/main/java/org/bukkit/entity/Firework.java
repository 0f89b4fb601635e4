// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {

    private FireworkMeta meta = new FireworkMeta();

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }
}
