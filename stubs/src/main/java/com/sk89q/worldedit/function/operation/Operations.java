// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit.function.operation;

import com.sk89q.worldedit.WorldEditException;

public final class Operations {

    public static void complete(Operation operation) throws WorldEditException {
        while (operation != null) {
            operation = operation.resume();
        }
    }
}
