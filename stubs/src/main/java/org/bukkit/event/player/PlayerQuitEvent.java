package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Paper API stand-in: a player leaves. */
public record PlayerQuitEvent(Player getPlayer) {
}
