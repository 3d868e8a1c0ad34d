package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.HostBlock;
import standin.HostPlayer;
import standin.HostServer;

/**
 * Covers the plugin's life cycle on the server: the defaults it writes on a first start, players
 * already online when it loads, the timed and final saves of their data, and a quit followed by a
 * rejoin.
 */
class StartTest extends ServerTest {

    @Test
    void firstStartWritesTheDefaultsAndServesAPlayer() throws Exception {
        // The start helper is not used here, so the plugin finds an empty data folder and writes
        // its defaults.
        server = HostServer.start(dir.toFile());
        plugin = (MoxieSkills) server.load(new File("target/classes"));
        HostPlayer steve = join("Steve");
        List<String> help = run(steve, "mox help");
        // Quitting saves Steve's profile, which is read back below with its default values.
        server.quit(steve);

        assertTrue(help.contains(" toggle hiscore <true|false> - Toggle hiscore visibility."), help.toString());
        assertTrue(dataFile("config.yml").isFile() && dataFile("locale.yml").isFile());
        assertEquals("Attack", YamlConfiguration.loadConfiguration(dataFile("skills/Attack.yml")).getString("DisplayName"));
        assertEquals("yml", plugin.getConfig().getString("Data.Type"));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("Data/Steve.yml"));
        assertEquals(1, saved.getInt("Attack.level"));
        assertTrue(saved.getBoolean("More.HiScoreToggle"));
    }

    @Test
    void playersOnlineAtStartAreAddedAndSavedOnATimerAndAtStop() throws Exception {
        setting("config.yml", "Auto-update", false);
        server = HostServer.start(dir.toFile());
        // Steve joins before the plugin loads; the setlevel command working on him shows he was
        // picked up at load.
        HostPlayer steve = server.join("Steve", false);
        plugin = (MoxieSkills) server.load(new File("target/classes"));
        console("moxieadmin setlevel Steve Mining 4");
        // After 119 ticks nothing is saved yet; the 120th tick's timer writes the file.
        for (int tick = 0; tick < 119; tick++) {
            server.tick();
        }
        server.scheduler.awaitAsync();
        assertFalse(dataFile("Data/Steve.yml").exists());
        server.tick();
        server.scheduler.awaitAsync();
        assertEquals(4, YamlConfiguration.loadConfiguration(dataFile("Data/Steve.yml")).getInt("Mining.level"));
        // A change made after the timed save reaches the file only through the save at stop.
        console("moxieadmin setlevel Steve Mining 6");
        server.stop();
        assertEquals(6, YamlConfiguration.loadConfiguration(dataFile("Data/Steve.yml")).getInt("Mining.level"));
        server = null;
    }

    @Test
    void quitSavesAndDropsTheProfileThatTheNextJoinLoads() throws Exception {
        start("Skills.MiningEnabled", false);
        HostPlayer steve = join("Steve");
        console("moxieadmin setlevel Steve Woodcutting 3");
        server.quit(steve);
        // Quit saves the profile and then drops it from memory.
        assertNull(plugin.getPlayerHandler().getUser(steve));
        assertEquals(3, YamlConfiguration.loadConfiguration(dataFile("Data/Steve.yml")).getInt("Woodcutting.level"));
        steve = join("Steve");
        assertEquals(3, level(steve, "Woodcutting"));

        // A skill switched off in the config has no listener.
        steve.inventory.setItem(0, new ItemStack(Material.DIAMOND_PICKAXE, 1));
        // With Mining on, this same break gives 10 Mining XP.
        server.pluginManager.callEvent(new BlockBreakEvent(new HostBlock(Material.IRON_ORE, 0), steve));
        assertEquals(0.0, xp(steve, "Mining"), 1e-9);
    }
}
