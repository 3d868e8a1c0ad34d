package main.java.gmail.olliehayes96.moxieskills;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.HostPlayer;
import standin.HostServer;

/** Starts the stand-in server on an empty folder and loads the plug-in from its classes folder. */
abstract class ServerTest {
    static {
        // Nothing reaches outside this machine: closed local ports unless a test serves one.
        System.setProperty("updater.feed", "http://localhost:1/files");
        System.setProperty("moxieskills.metrics.url", "http://localhost:1");
    }

    @TempDir
    Path dir;
    HostServer server;
    MoxieSkills plugin;

    File dataFile(String name) {
        return dir.resolve("plugins/MoxieSkills/" + name).toFile();
    }

    /** Starts with the default config, changed at "path", value pairs; the update check is off unless set. */
    void start(Object... settings) throws Exception {
        File config = dataFile("config.yml");
        if (!config.exists()) {
            YamlConfiguration yml = YamlConfiguration.loadConfiguration(new File("target/classes/main/resources/config.yml"));
            yml.set("Auto-update", false);
            for (int i = 0; i < settings.length; i += 2) {
                yml.set((String) settings[i], settings[i + 1]);
            }
            yml.save(config);
        }
        server = HostServer.start(dir.toFile());
        plugin = (MoxieSkills) server.load(new File("target/classes"));
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.stop();
        }
    }

    HostPlayer join(String name) {
        return server.join(name, false);
    }

    /** Runs a command and returns, without colours, what the sender received from it. */
    List<String> run(HostPlayer player, String command) {
        int before = player.messages.size();
        server.dispatchCommand(player, command);
        return plain(player.messages.subList(before, player.messages.size()));
    }

    static List<String> plain(List<String> messages) {
        List<String> lines = new ArrayList<>();
        for (String message : messages) {
            lines.add(ChatColor.stripColor(message));
        }
        return lines;
    }

    int level(HostPlayer player, String skill) {
        return plugin.getPlayerHandler().getUser(player).getProfile().getSkillLvl(
                main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType.getSkill(skill));
    }

    double xp(HostPlayer player, String skill) {
        return plugin.getPlayerHandler().getUser(player).getProfile().getSkillXP(
                main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType.getSkill(skill));
    }
}
