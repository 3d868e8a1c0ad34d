// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
