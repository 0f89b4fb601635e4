// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.extent.clipboard;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

public class BlockArrayClipboard implements Extent {

    private final CuboidRegion region;
    private final Map<BlockVector3, String> blocks = new HashMap<>();

    public BlockArrayClipboard(CuboidRegion region) {
        this.region = region;
    }

    public CuboidRegion getRegion() {
        return region;
    }

    @Override
    public String getBlock(BlockVector3 position) {
        return blocks.getOrDefault(position, "AIR");
    }

    @Override
    public void setBlock(BlockVector3 position, String block) {
        // Stores positions outside the region too; WorldEdit's clipboard refuses those and returns
        // false.
        blocks.put(position, block);
    }
}
