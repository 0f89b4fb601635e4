// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Material;

public class World {

    private final org.bukkit.World bukkitWorld;

    public World(org.bukkit.World bukkitWorld) {
        this.bukkitWorld = bukkitWorld;
    }

    public String getBlock(BlockVector3 position) {
        return bukkitWorld.getBlockAt(position.x(), position.y(), position.z()).getType().name();
    }

    public void setBlock(BlockVector3 position, String block) {
        bukkitWorld.getBlockAt(position.x(), position.y(), position.z()).setType(Material.valueOf(block));
    }
}
