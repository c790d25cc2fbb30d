/*
 * On enable, reads config.yml and messages.yml from the data folder, writing the bundled copies
 * only when absent. It then builds the settings, the message texts and the hybrid input service,
 * and registers the service's chat fallback as a listener before reloading the service. Input code
 * reaches these through the accessors, returns to the server thread with runSyncIfEnabled and
 * renders text with Messages.format.
 */
package me.norrerio.foStatistics;

import java.io.File;
import java.util.Map;

import me.norrerio.foStatistics.input.HybridInputGuiService;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class.
 */
public final class FoStatistics extends JavaPlugin {
    private Settings settings;
    private Messages messages;
    private HybridInputGuiService inputService;

    @Override
    public void onEnable() {
        FileConfiguration config = load("config.yml");
        // A missing or non-boolean value gives true, so both features are on by default.
        settings = new Settings(config.getBoolean("native-dialogs.enabled", true), config.getBoolean("native-dialogs.warn-on-fallback", true));
        messages = new Messages(load("messages.yml"));
        inputService = new HybridInputGuiService(this);
        getServer().getPluginManager().registerEvents(inputService.chatFallback(), this);
        inputService.reload();
    }

    public HybridInputGuiService inputService() {
        return inputService;
    }

    public Settings settings() {
        return settings;
    }

    public Messages messages() {
        return messages;
    }

    /**
     * Bukkit refuses tasks from a disabled plug-in, so once it is disabled the task is simply
     * dropped.
     */
    public void runSyncIfEnabled(Runnable task) {
        if (isEnabled()) {
            getServer().getScheduler().runTask(this, task);
        }
    }

    public void logInfo(String message) {
        getLogger().info(message);
    }

    public void logWarning(String message) {
        getLogger().warning(message);
    }

    /**
     * An existing file is left alone, so edits survive restarts, and the copy on disk is what gets
     * read.
     */
    private FileConfiguration load(String path) {
        saveResource(path, false);
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), path));
    }

    public record Settings(boolean nativeDialogsEnabled, boolean nativeDialogsWarnOnFallback) {
    }

    /**
     * Texts from messages.yml, with {name} placeholders and the colour placeholders {theme} and {muted}.
     */
    public record Messages(FileConfiguration file) {
        public void send(Player player, String path, Map<String, String> placeholders) {
            // An unknown path sends the path itself as the text.
            player.sendMessage(format(file.getString(path, path), placeholders));
        }

        public Component format(String text, Map<String, String> placeholders) {
            // Colours are swapped in first, so "{theme}Hi {name}" with name Bob becomes "&6Hi Bob"
            // under the default colours.
            text = text.replace("{theme}", file.getString("colors.theme", "&6")).replace("{muted}", file.getString("colors.muted", "&7"));
            for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
                text = text.replace("{" + placeholder.getKey() + "}", placeholder.getValue());
            }
            return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
        }
    }
}
