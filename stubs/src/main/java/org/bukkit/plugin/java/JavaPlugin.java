// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File file;
    private URLClassLoader classLoader;
    private FileConfiguration config;
    private Logger logger;

    /** Called by JavaPluginLoader once the plug-in's class is made, before onEnable. */
    final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, URLClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.classLoader = classLoader;
        // A plain java.util.logging logger here, where Bukkit gives a PluginLogger that prefixes
        // messages with the plug-in name.
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    /** plugins/<name>/ */
    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /** The plug-in's jar, or its classes folder. */
    protected File getFile() {
        return file;
    }

    /** Loads config.yml from the data folder on first use. */
    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Defaults are not read from the plug-in's own config.yml here, while Bukkit sets them
        // from that resource.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    /** A file from the plug-in's own jar or folder; null when it holds none. */
    @Override
    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.findResource(filename);
            if (url == null) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    public PluginCommand getCommand(String name) {
        // Looks the name up exactly as given, where Bukkit lower-cases it and also tries the form
        // prefixed with the plug-in name.
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
