// Stand-in for WorldEdit (not served here): only what XTntRun calls, copying blocks plainly.
package com.sk89q.worldedit;

public class WorldEditException extends Exception {
}
