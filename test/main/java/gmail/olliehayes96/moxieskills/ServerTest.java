package main.java.gmail.olliehayes96.moxieskills;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.datatypes.player.Profile;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.HostEntity;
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

    /** Writes a default file (config.yml, locale.yml or skills/<Skill>.yml) before start, with "path", value pairs set. */
    void setting(String file, Object... pairs) throws Exception {
        File target = dataFile(file);
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(target.exists() ? target
                : new File("target/classes/main/resources/" + file.replace("skills/", "")));
        for (int i = 0; i < pairs.length; i += 2) {
            yml.set((String) pairs[i], pairs[i + 1]);
        }
        yml.save(target);
    }

    /** Starts with the default config, changed at "path", value pairs; the update check is off unless set. */
    void start(Object... settings) throws Exception {
        if (!dataFile("config.yml").exists()) {
            setting("config.yml", "Auto-update", false);
        }
        setting("config.yml", settings);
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

    HostEntity spawn(EntityType type) {
        return server.world.spawnEntity(new Location(server.world, 5, 64, 5), type);
    }

    /** Runs a command and returns, without colours, what the sender received from it. */
    List<String> run(HostPlayer player, String command) {
        int before = player.messages.size();
        server.dispatchCommand(player, command);
        return plain(player.messages.subList(before, player.messages.size()));
    }

    List<String> console(String command) {
        int before = server.console.messages.size();
        server.dispatchCommand(server.console, command);
        return plain(server.console.messages.subList(before, server.console.messages.size()));
    }

    static List<String> plain(List<String> messages) {
        List<String> lines = new ArrayList<>();
        for (String message : new ArrayList<>(messages)) {
            lines.add(ChatColor.stripColor(message));
        }
        return lines;
    }

    Profile profile(HostPlayer player) {
        return plugin.getPlayerHandler().getUser(player).getProfile();
    }

    int level(HostPlayer player, String skill) {
        return profile(player).getSkillLvl(SkillType.getSkill(skill));
    }

    double xp(HostPlayer player, String skill) {
        return profile(player).getSkillXP(SkillType.getSkill(skill));
    }
}
