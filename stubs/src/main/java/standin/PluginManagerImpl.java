// Stand-in for a Bukkit server, written from UltMannequin's calls; not a real server.
package standin;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class PluginManagerImpl implements PluginManager {
    private record Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
    }

    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final PrintStream out;

    public PluginManagerImpl(PrintStream out) {
        this.out = out;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, handler, plugin));
            }
        }
    }

    /**
     * Runs the handlers by priority, LOWEST to MONITOR, and in the order registered within one; one
     * that ignores cancelled events is passed over once the event is cancelled.
     */
    public <T extends Event> T callEvent(T event) {
        List<Handler> snapshot = new ArrayList<>(handlers);
        for (EventPriority priority : EventPriority.values()) {
            for (Handler h : snapshot) {
                if (h.annotation().priority() != priority || !h.method().getParameterTypes()[0].isInstance(event)) continue;
                if (h.annotation().ignoreCancelled() && event.isCancelled()) continue;
                try {
                    h.method().invoke(h.listener(), event);
                } catch (ReflectiveOperationException e) {
                    out.println("Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin().getName());
                    (e.getCause() != null ? e.getCause() : e).printStackTrace(out);
                }
            }
        }
        return event;
    }

    /** Host side: a stopped plug-in's listeners are dropped. */
    public void unregisterEvents(Plugin plugin) {
        handlers.removeIf(h -> h.plugin() == plugin);
    }

    /** HandlerList.unregisterAll: one listener's handlers are dropped. */
    public void unregisterEvents(Listener listener) {
        handlers.removeIf(h -> h.listener() == listener);
    }

    /** Host side: how many listeners a plug-in has registered. */
    public long countListeners(Plugin plugin) {
        return handlers.stream().filter(h -> h.plugin() == plugin).map(Handler::listener).distinct().count();
    }

    /** Host side: plugin.yml's default for a node (true, false, op, not op); op for an undeclared one. */
    public String getPermissionDefault(String node) {
        return permissionDefaults.getOrDefault(node, "op");
    }

    public void addPermission(String node, String def) {
        permissionDefaults.put(node, def);
    }
}
