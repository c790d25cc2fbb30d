package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;

/** Paper API stand-in: a plug-in's base class. */
public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private final Logger logger = Logger.getLogger(getClass().getSimpleName());

    public final void enable(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
        onEnable();
    }

    public void onEnable() { }
    public boolean isEnabled() { return server != null; }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // Bukkit logs a warning when the file exists and replace is false; here it returns
        // silently.
        if (file.exists() && !replace) return;
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
