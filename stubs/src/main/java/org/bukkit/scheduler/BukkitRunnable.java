// Stand-in for the Bukkit API (not served here): only what XTntRun calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private final BukkitTask task = new BukkitTask();

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getScheduler().schedule(task, this, delay, period);
    }

    public void cancel() {
        task.cancel();
    }
}
