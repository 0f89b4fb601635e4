// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.OutputStream;

/** The schematic format that XTntRun writes its arenas in. */
public enum BuiltInClipboardFormat {
    SPONGE_SCHEMATIC;

    public ClipboardWriter getWriter(OutputStream out) {
        return new ClipboardWriter(out);
    }
}
