package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.HostPlayer;
import standin.HostServer;

class StartTest extends ServerTest {

    @Test
    void firstStartWritesTheDefaultsAndServesAPlayer() throws Exception {
        server = HostServer.start(dir.toFile());
        plugin = (MoxieSkills) server.load(new File("target/classes"));
        HostPlayer steve = join("Steve");
        List<String> help = run(steve, "mox help");
        server.quit(steve);

        assertTrue(help.contains(" toggle hiscore <true|false> - Toggle hiscore visibility."), help.toString());
        assertTrue(dataFile("config.yml").isFile() && dataFile("locale.yml").isFile());
        assertEquals("Attack", YamlConfiguration.loadConfiguration(dataFile("skills/Attack.yml")).getString("DisplayName"));
        assertEquals("yml", plugin.getConfig().getString("Data.Type"));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("Data/Steve.yml"));
        assertEquals(1, saved.getInt("Attack.level"));
        assertTrue(saved.getBoolean("More.HiScoreToggle"));
    }
}
