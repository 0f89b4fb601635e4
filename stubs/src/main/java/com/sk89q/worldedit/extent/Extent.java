// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.math.BlockVector3;

public interface Extent {

    String getBlock(BlockVector3 position);

    void setBlock(BlockVector3 position, String block);
}
