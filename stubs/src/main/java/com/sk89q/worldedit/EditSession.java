// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public class EditSession implements Extent, AutoCloseable {

    private final World world;

    public EditSession(World world) {
        this.world = world;
    }

    @Override
    public String getBlock(BlockVector3 position) {
        return world.getBlock(position);
    }

    @Override
    public void setBlock(BlockVector3 position, String block) {
        world.setBlock(position, block);
    }

    @Override
    public void close() {
    }
}
