// Stand-in host (not a Minecraft server): tasks counted in ticks that the host advances; sync tasks run on the
// ticking thread, async ones on other threads.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class HostScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private final List<Future<?>> running = new ArrayList<Future<?>>();
    private final ExecutorService async = Executors.newCachedThreadPool();
    private long currentTick;
    private int nextId = 1;

    private static final class Task implements BukkitTask {
        final int id;
        final Runnable runnable;
        final long period;
        final boolean async;
        long next;
        volatile boolean cancelled;

        Task(int id, Runnable runnable, long next, long period, boolean async) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
            this.async = async;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        void runLogged() {
            try {
                runnable.run();
            } catch (Throwable t) {
                System.out.println("[Server] Task #" + id + " generated an exception");
                t.printStackTrace();
            }
        }
    }

    /** A delay of 0 runs at the next tick; a period above 0 repeats. */
    private synchronized Task add(Runnable runnable, long delay, long period, boolean isAsync) {
        // A period of 0 makes a one-shot task here, whereas Bukkit's scheduler turns a timer
        // period of 0 into 1 and repeats every tick.
        Task task = new Task(nextId++, runnable, currentTick + Math.max(1, delay), period, isAsync);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin argument is ignored, so there is no check that it is non-null and enabled,
        // which Bukkit's scheduler makes before taking a task.
        return add(task, delay, -1, false).id;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(task, 0, -1, true);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(task, delay, period, true);
    }

    public void tick() {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
                Task task = it.next();
                if (task.cancelled) {
                    it.remove();
                } else if (task.next <= currentTick) {
                    due.add(task);
                    if (task.period > 0) {
                        task.next = currentTick + task.period;
                    } else {
                        it.remove();
                    }
                }
            }
        }
        for (final Task task : due) {
            if (task.async) {
                synchronized (running) {
                    running.add(async.submit(new Runnable() {
                        @Override
                        public void run() {
                            task.runLogged();
                        }
                    }));
                }
            } else {
                task.runLogged();
            }
        }
    }

    /** Waits until every async task started so far has ended. */
    public void awaitAsync() {
        while (true) {
            List<Future<?>> started;
            synchronized (running) {
                started = new ArrayList<Future<?>>(running);
                running.clear();
            }
            if (started.isEmpty()) {
                return;
            }
            for (Future<?> future : started) {
                try {
                    future.get();
                } catch (InterruptedException | ExecutionException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    void shutdown() {
        awaitAsync();
        synchronized (this) {
            tasks.clear();
        }
        async.shutdown();
    }
}
