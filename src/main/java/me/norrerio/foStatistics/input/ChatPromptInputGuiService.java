/*
 * Collects a typed answer through chat. Opening a prompt stores the player's submit and cancel
 * callbacks by UUID, closes their inventory and sends a message showing the current value. The
 * player's next chat line is hidden and passed to one of those callbacks, and the pending entry is
 * dropped on that first line, on quit or on reload.
 */
package me.norrerio.foStatistics.input;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.norrerio.foStatistics.FoStatistics;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class ChatPromptInputGuiService implements InputGuiService, Listener {
    private final FoStatistics plugin;
    /**
     * Concurrent because onChat runs on async chat threads while other calls come from elsewhere;
     * one entry per player, so a new prompt replaces an older one without running its cancel
     * callback.
     */
    private final Map<UUID, PendingPrompt> prompts = new ConcurrentHashMap<>();

    public ChatPromptInputGuiService(FoStatistics plugin) {
        this.plugin = plugin;
    }

    @Override
    public void reload() {
        // Pending prompts are discarded without running their cancel callbacks.
        prompts.clear();
    }

    @Override
    public void openNumberInput(Player player, DialogPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
        prompts.put(player.getUniqueId(), new PendingPrompt(onSubmit, onCancel));
        player.closeInventory();
        plugin.messages().send(player, prompt.chatFallbackMessagePath(), Map.of("current", prompt.initialValue()));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
        // Removing instead of reading makes each prompt answer exactly one chat message.
        PendingPrompt prompt = prompts.remove(event.getPlayer().getUniqueId());
        if (prompt == null) {
            return;
        }

        event.setCancelled(true);
        String message = event.getMessage();
        // The message is captured first, and the callbacks go through runSyncIfEnabled instead of
        // running on the async chat thread.
        plugin.runSyncIfEnabled(() -> {
            // Any casing such as "CANCEL" cancels; any other text, even non-numeric, reaches
            // onSubmit unvalidated.
            if (message.equalsIgnoreCase("cancel")) {
                prompt.onCancel().run();
                return;
            }
            prompt.onSubmit().accept(message);
        });
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        prompts.remove(event.getPlayer().getUniqueId());
    }

    private record PendingPrompt(Consumer<String> onSubmit, Runnable onCancel) {
    }
}
