// Stand-in for the Bukkit API (not served here): only what XTntRun calls. A world keeps the
// blocks that are set in it; particles are not drawn, since no renderer is rebuilt here.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block());
    }

    public <T> T spawn(Location location, Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Cannot spawn " + type.getName(), ex);
        }
    }

    public void spawnParticle(Particle particle, Location location, int count) {
    }
}
