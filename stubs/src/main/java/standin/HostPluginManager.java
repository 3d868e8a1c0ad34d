// Stand-in host (not a Minecraft server): registers listeners' @EventHandler methods and calls, for an event,
// those whose parameter type accepts it, in priority order LOWEST to MONITOR.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class HostPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private volatile List<Handler> handlers = new ArrayList<Handler>();

    private static final class Handler {
        final Listener listener;
        final Method method;
        final EventHandler settings;

        Handler(Listener listener, Method method, EventHandler settings) {
            this.listener = listener;
            this.method = method;
            this.settings = settings;
        }
    }

    void add(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public synchronized void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, so a plug-in that is not enabled can register here,
        // where Bukkit throws IllegalPluginAccessException.
        List<Handler> all = new ArrayList<Handler>(handlers);
        // Only public methods, inherited ones included, are found, so a private @EventHandler is
        // never called here, though Bukkit also registers a listener class's own non-public
        // handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (settings != null && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                all.add(new Handler(listener, method, settings));
            }
        }
        Collections.sort(all, new Comparator<Handler>() {
            @Override
            public int compare(Handler a, Handler b) {
                return a.settings.priority().compareTo(b.settings.priority());
            }
        });
        handlers = all;
    }

    /** An exception in a handler is logged and the other handlers still run. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (handler.settings.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                System.out.println("[Server] Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.listener.getClass().getSimpleName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
