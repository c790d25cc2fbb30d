package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Paper server stand-in: its own plug-in manager and scheduler; tasks wait for runTasks. */
public class Server {
    private final List<Listener> listeners = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public JavaPlugin start(File dataFolder) throws Exception {
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            JavaPlugin plugin = (JavaPlugin) Class.forName(new Yaml().<Map<String, String>>load(in).get("main")).getConstructor().newInstance();
            plugin.enable(this, dataFolder);
            return plugin;
        }
    }

    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void runTask(JavaPlugin plugin, Runnable task) { tasks.add(task); }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /**
     * Handlers get the event whatever its cancelled state, since ignoreCancelled is not honoured
     * as it is in Bukkit. The event is returned, while Bukkit's PluginManager.callEvent returns
     * nothing.
     */
    public <E> E callEvent(E event) throws ReflectiveOperationException {
        for (EventPriority priority : EventPriority.values())
            for (Listener listener : listeners)
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event))
                        method.invoke(listener, event);
                }
        return event;
    }
}
