// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

public class BukkitTask {

    volatile boolean cancelled;
    volatile Future<?> future;

    public void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(false);
        }
    }
}
