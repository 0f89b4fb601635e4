// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;

public class ForwardExtentCopy implements Operation {

    private final Extent source;
    private final CuboidRegion region;
    private final Extent destination;
    private final BlockVector3 to;

    public ForwardExtentCopy(Extent source, CuboidRegion region, Extent destination, BlockVector3 to) {
        this.source = source;
        this.region = region;
        this.destination = destination;
        this.to = to;
    }

    @Override
    public Operation resume() {
        // Copies only blocks, in one call; WorldEdit's ForwardExtentCopy also copies entities by
        // default.
        for (BlockVector3 point : region.getPoints()) {
            destination.setBlock(to.add(point.subtract(region.getMinimumPoint())), source.getBlock(point));
        }
        return null;
    }
}
