/*
 * Makes sure the plugin's data folder holds its default files and config keys, and is driven by
 * checkAndDeployConfigurations. It creates the data folder if needed and copies bundled
 * config.yml, locale.yml and one skills/<name>.yml for each skill except ALL, but only for files
 * that are absent. It then adds any missing config keys with default values. Existing files and
 * existing key values are never overwritten. Copy failures are passed to the plugin's error
 * handler and printed rather than thrown.
 */
package main.java.gmail.olliehayes96.moxieskills.functions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;

/**
 * Handles Creating Default Config files upon startup.
 */
public class DefaultFileHandler {

    private MoxieSkills plugin;

    public DefaultFileHandler(MoxieSkills plugin) {
        this.plugin = plugin;
    }

    public void checkAndDeployConfigurations() {
        //Check if data folder exists, or if not then create it.
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }
        if (!new File(plugin.getDataFolder(), "config.yml").exists()) {
            deployDefaultFile("config.yml", "config.yml");
        }
        if (!new File(plugin.getDataFolder(), "locale.yml").exists()) {
            deployDefaultFile("locale.yml", "locale.yml");
        }
        for (SkillType skill : SkillType.values()) {
            // ALL is skipped, so it never gets a skill file.
            if (!skill.equals(SkillType.ALL)) {
                File skillFile = new File(plugin.getDataFolder(), "skills/" + SkillType.getSkillName(skill) + ".yml");

                // The skills folder is created before the first skill file is copied. mkdir is
                // enough here because the data folder was already created above.
                if (!new File(plugin.getDataFolder(), "skills/").exists()) {
                    new File(plugin.getDataFolder(), "skills/").mkdir();
                }
                if (!skillFile.exists()) {
                    deployDefaultFile("skills/" + SkillType.getSkillName(skill) + ".yml", SkillType.getSkillName(skill) + ".yml");
                }
            }
        }
        // Runs after config.yml may have been deployed, so defaults are added only for keys still
        // missing from the loaded config.
        checkConfigKeys();
    }

    /**
     * Each key is checked on its own with a null test, so a key present with any value, even
     * false, is left as is. The config is saved after each key that is added.
     */
    private void checkConfigKeys() {
        if (plugin.getConfig().get("Defaults.UseBossBarForExp") == null) {
            plugin.getConfig().set("Defaults.UseBossBarForExp", true);
            plugin.saveConfig();
        }
        if (plugin.getConfig().get("Skills.HorsemanshipEnabled") == null) {
            plugin.getConfig().set("Skills.HorsemanshipEnabled", true);
            plugin.saveConfig();
        }
        if (plugin.getConfig().get("Auto-update") == null) {
            plugin.getConfig().set("Auto-update", true);
            plugin.saveConfig();
        }
        if (plugin.getConfig().get("Auto-error-reporting.enabled") == null) {
            plugin.getConfig().set("Auto-error-reporting.enabled", true);
            plugin.saveConfig();
        }
        if (plugin.getConfig().get("Auto-error-reporting.email") == null) {
            plugin.getConfig().set("Auto-error-reporting.email", "youremail@gmail.com");
            plugin.saveConfig();
        }
        if (plugin.getConfig().get("Auto-error-reporting.pass") == null) {
            plugin.getConfig().set("Auto-error-reporting.pass", "yourpassword");
            plugin.saveConfig();
        }
        if (plugin.getConfig().get("Auto-error-reporting.sendserveripandport") == null) {
            plugin.getConfig().set("Auto-error-reporting.sendserveripandport", false);
            plugin.saveConfig();
        }
    }

    /**
     * name is the target path relative to the data folder, such as skills/<skill>.yml, while
     * resourceName is only the file name inside the bundled resources.
     */
    private void deployDefaultFile(String name, String resourceName) {
        // Bundled files are looked up under main/resources/, so resourceName must match the
        // file name there. A missing resource gives null, and the failure is handled by the
        // catch below. Both streams are closed however the copy ends.
        try (InputStream input
                    = Bukkit.getPluginManager().getPlugin("MoxieSkills").getResource("main/resources/" + resourceName)) {
            File actual = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder()
                    + File.separator
                    + name);
            // Checked again here, so even a direct call never overwrites an existing file.
            if (!actual.exists()) {

                try (OutputStream output = new FileOutputStream(actual)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // Copies in 1024-byte chunks until read returns no more bytes at the end of
                    // the stream.
                    while ((bytesRead = input.read(buffer)) > 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                }
            }

        } catch (Exception exc) {
            // The report is emailed only when the plugin has an email sender set up. The console
            // print and stack trace happen either way.
            plugin.getErrorHandler().sendError(exc, "MoxieSkills - Could not save default file, try reloading.");
            System.out.println("MoxieSkills - Could not save default file, try reloading.");
            exc.printStackTrace();
        }
    }
}
