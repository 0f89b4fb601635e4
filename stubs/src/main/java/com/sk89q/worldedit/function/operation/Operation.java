// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public interface Operation {

    /** Does the work and returns the operation that follows, or null when done. */
    Operation resume() throws WorldEditException;
}
