// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public final class WorldEdit {

    private static final WorldEdit INSTANCE = new WorldEdit();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public EditSession newEditSession(World world) {
        return new EditSession(world);
    }
}
