// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public final class BukkitAdapter {

    public static World adapt(org.bukkit.World world) {
        return new World(world);
    }
}
