// Stand-in for the Bukkit API (not served here): only what XTntRun calls. Tasks run on one
// thread at 20 ticks a second.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks by wall-clock time on its own daemon thread, not on a server tick loop.
 */
public class BukkitScheduler {

    private static final long MILLIS_PER_TICK = 50L;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        return schedule(new BukkitTask(), runnable, delay, 0L);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(new BukkitTask(), runnable, delay, period);
    }

    BukkitTask schedule(BukkitTask task, Runnable runnable, long delay, long period) {
        Runnable body = () -> {
            if (!task.cancelled) {
                try {
                    runnable.run();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        };
        // A period of zero or less runs the task once, where Bukkit repeats a zero period every
        // tick.
        task.future = period > 0
                ? executor.scheduleAtFixedRate(body, delay * MILLIS_PER_TICK, period * MILLIS_PER_TICK, TimeUnit.MILLISECONDS)
                : executor.schedule(body, delay * MILLIS_PER_TICK, TimeUnit.MILLISECONDS);
        return task;
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
