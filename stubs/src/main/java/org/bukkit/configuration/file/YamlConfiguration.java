package org.bukkit.configuration.file;

import java.io.File;

/** Paper API stand-in: a YAML file's values. */
public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(File file) { super(file); }

    public static YamlConfiguration loadConfiguration(File file) { return new YamlConfiguration(file); }
}
