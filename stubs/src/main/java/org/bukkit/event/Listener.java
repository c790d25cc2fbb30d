package org.bukkit.event;

/** Paper API stand-in: its @EventHandler methods receive events. */
public interface Listener {
}
