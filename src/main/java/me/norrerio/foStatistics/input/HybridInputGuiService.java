/*
 * Picks between native dialogs and chat prompts for number input. reload re-detects compatibility,
 * reloads the dialog YAML and builds the native service by reflection only when enabled and
 * supported. openNumberInput tries native first; a runtime or linkage failure turns native dialogs
 * off until the next reload and falls through to the chat service. editorNumberPrompt fills a
 * DialogPrompt from that YAML with built-in defaults.
 */
package me.norrerio.foStatistics.input;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.norrerio.foStatistics.FoStatistics;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public final class HybridInputGuiService implements InputGuiService {
    private final FoStatistics plugin;
    private final ChatPromptInputGuiService chatFallback;
    /**
     * Players already told about the fallback; cleared on reload, so each player is warned at most
     * once per reload.
     */
    private final Set<UUID> warnedPlayers = ConcurrentHashMap.newKeySet();
    private InputGuiService nativeDialogs;
    private DialogCompatibility compatibility = DialogCompatibility.detect();
    /**
     * Null until reload runs, so editorNumberPrompt needs reload to have been called first.
     */
    private FileConfiguration numberDialog;

    public HybridInputGuiService(FoStatistics plugin) {
        this.plugin = plugin;
        this.chatFallback = new ChatPromptInputGuiService(plugin);
    }

    /**
     * Same instance used for fallback; its chat listener is what answers prompts opened through
     * it.
     */
    public ChatPromptInputGuiService chatFallback() {
        return chatFallback;
    }

    @Override
    public void reload() {
        warnedPlayers.clear();
        // Detection must precede createNativeService, which refuses to build anything when
        // compatibility is unsupported.
        compatibility = DialogCompatibility.detect();
        numberDialog = loadDialogFile("dialogs/editor-number-input.yml");
        chatFallback.reload();
        nativeDialogs = createNativeService();

        // Also fires when createNativeService failed, because that failure sets compatibility to
        // unsupported.
        if (plugin.settings().nativeDialogsEnabled() && !compatibility.supported()) {
            plugin.logWarning("Native dialogs enabled but unavailable. Falling back to chat input. Reason: " + compatibility.reason());
        } else if (usingNativeDialogs()) {
            plugin.logInfo("Native dialog input enabled.");
        }
    }

    @Override
    public void openNumberInput(Player player, DialogPrompt prompt, Consumer<String> onSubmit, Runnable onCancel) {
        if (usingNativeDialogs()) {
            try {
                nativeDialogs.openNumberInput(player, prompt, onSubmit, onCancel);
                return;
            } catch (RuntimeException | LinkageError exception) {
                // Downgrading compatibility and dropping the service makes usingNativeDialogs
                // false for every player until reload, while this same call still continues to the
                // chat prompt.
                compatibility = new DialogCompatibility(false, reason(exception));
                nativeDialogs = null;
                plugin.logWarning("Native dialog input failed. Falling back to chat input. Reason: " + compatibility.reason());
            }
        }

        warnFallback(player);
        chatFallback.openNumberInput(player, prompt, onSubmit, onCancel);
    }

    /**
     * Keys missing from the YAML use the defaults, e.g. no max-length gives 10; currentValue also
     * feeds the {current} placeholder in the chat message.
     */
    public DialogPrompt editorNumberPrompt(String currentValue) {
        return new DialogPrompt(
            numberDialog.getString("title", "{theme}Max Statistic Amount"),
            numberDialog.getString("body", "{muted}Enter a whole number 0 or higher."),
            numberDialog.getString("field-label", "{theme}Amount"),
            currentValue,
            numberDialog.getString("confirm-button", "Save"),
            numberDialog.getString("cancel-button", "Cancel"),
            numberDialog.getInt("body-width", 300),
            numberDialog.getInt("input-width", 300),
            numberDialog.getInt("button-width", 100),
            numberDialog.getInt("max-length", 10),
            numberDialog.getString("chat-fallback-message", "editor-prompt-max")
        );
    }

    private boolean usingNativeDialogs() {
        // All three must hold; a failed native load or open clears either the flag or the service.
        return plugin.settings().nativeDialogsEnabled() && compatibility.supported() && nativeDialogs != null;
    }

    private InputGuiService createNativeService() {
        if (!plugin.settings().nativeDialogsEnabled() || !compatibility.supported()) {
            return null;
        }
        try {
            // Loaded by name with initialize false, so Paper-only classes are touched only after
            // compatibility passed.
            Class<?> serviceClass = Class.forName(
                "me.norrerio.foStatistics.input.paper.PaperDialogInputGuiService",
                false,
                HybridInputGuiService.class.getClassLoader()
            );
            Constructor<?> constructor = serviceClass.getConstructor(FoStatistics.class);
            InputGuiService service = (InputGuiService) constructor.newInstance(plugin);
            service.reload();
            return service;
        } catch (ReflectiveOperationException | LinkageError exception) {
            compatibility = new DialogCompatibility(false, reason(exception));
            plugin.logWarning("Native dialog service could not load. Falling back to chat input. Reason: " + compatibility.reason());
            return null;
        }
    }

    private void warnFallback(Player player) {
        // Warns only when dialogs are enabled but unsupported, warnings are on, and add reports
        // the player as new; a duplicate add returns false and skips.
        if (!plugin.settings().nativeDialogsEnabled()
            || compatibility.supported()
            || !plugin.settings().nativeDialogsWarnOnFallback()
            || !warnedPlayers.add(player.getUniqueId())) {
            return;
        }
        plugin.messages().send(player, "native-dialog-fallback", Map.of("reason", compatibility.reason()));
    }

    private FileConfiguration loadDialogFile(String path) {
        File file = new File(plugin.getDataFolder(), path);
        if (!file.exists()) {
            // Copies the bundled default only when absent, so an edited file is never overwritten.
            plugin.saveResource(path, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    private String reason(Throwable throwable) {
        String message = throwable.getMessage();
        // A throwable with a null or blank message falls back to its class name, e.g.
        // "NullPointerException".
        return message == null || message.isBlank() ? throwable.getClass().getSimpleName() : message;
    }
}
