package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;

/** Paper API stand-in: a player that keeps what it is sent and shown. */
public class Player implements Audience {
    public final List<Component> messages = new ArrayList<>();
    public DialogLike dialog;
    private final UUID uniqueId = UUID.randomUUID();

    public UUID getUniqueId() { return uniqueId; }
    public void closeInventory() { } // none to close
    @Override public void sendMessage(Component message) { messages.add(message); }
    @Override public void showDialog(DialogLike dialog) { this.dialog = dialog; }
}
