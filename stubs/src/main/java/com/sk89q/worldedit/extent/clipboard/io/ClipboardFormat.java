// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.OutputStream;

public class ClipboardFormat {

    public ClipboardWriter getWriter(OutputStream out) {
        return new ClipboardWriter(out);
    }
}
