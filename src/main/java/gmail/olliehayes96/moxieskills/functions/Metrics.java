package main.java.gmail.olliehayes96.moxieskills.functions;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Reports the plug-in's name, version and player count to a stats address every fifteen minutes,
 * unless the server has opted out in plugins/PluginMetrics/config.yml. The system property
 * moxieskills.metrics.url points it at another address.
 */
public class Metrics {

    private Plugin plugin;
    private YamlConfiguration configuration;

    /**
     * Makes the config file, with a new server id, when it is missing.
     */
    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
        File configurationFile = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics" + File.separator + "config.yml");
        configuration = YamlConfiguration.loadConfiguration(configurationFile);
        if (configuration.getString("guid") == null) {
            configuration.set("opt-out", false);
            configuration.set("guid", UUID.randomUUID().toString());
            configuration.save(configurationFile);
        }
    }

    /**
     * Returns false, and reports nothing, when opted out.
     */
    public boolean start() {
        if (configuration.getBoolean("opt-out")) {
            return false;
        }
        Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {

            @Override
            public void run() {
                try {
                    postPlugin();
                } catch (IOException e) {
                    // The next report tries again.
                }
            }
        }, 0L, 20L * 60 * 15);
        return true;
    }

    private void postPlugin() throws IOException {
        String data = "guid=" + encode(configuration.getString("guid"))
                + "&version=" + encode(plugin.getDescription().getVersion())
                + "&players=" + Bukkit.getOnlinePlayers().size();
        URL url = new URL(System.getProperty("moxieskills.metrics.url", "https://report.mcstats.org")
                + "/plugin/" + encode(plugin.getDescription().getName()));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        connection.getResponseCode();
        connection.disconnect();
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
