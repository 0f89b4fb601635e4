// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.math.BlockVector3;

/** Writes a clipboard as plain text: its size, then one block a line, x first, then y, then z. */
public class ClipboardWriter implements Closeable {

    private final PrintWriter writer;

    public ClipboardWriter(OutputStream out) {
        this.writer = new PrintWriter(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8));
    }

    public void write(BlockArrayClipboard clipboard) throws IOException {
        BlockVector3 size = clipboard.getRegion().getMaximumPoint().subtract(clipboard.getRegion().getMinimumPoint());
        writer.println((size.x() + 1) + " " + (size.y() + 1) + " " + (size.z() + 1));
        for (BlockVector3 point : clipboard.getRegion().getPoints()) {
            writer.println(clipboard.getBlock(point));
        }
    }

    @Override
    public void close() {
        writer.close();
    }
}
