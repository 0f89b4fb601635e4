// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.File;

public final class ClipboardFormats {

    /** The one format here, for files ending in .schem; null for any other file. */
    public static ClipboardFormat findByFile(File file) {
        return file.getName().endsWith(".schem") ? new ClipboardFormat() : null;
    }
}
