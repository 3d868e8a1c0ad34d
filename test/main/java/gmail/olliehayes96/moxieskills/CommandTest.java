package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.HostInventory;
import standin.HostPlayer;

/** The three commands, as players and the console run them, on YAML data. */
class CommandTest extends ServerTest {

    /**
     * The whole reply to a denied sender; tests compare it as a one-line list, so a denial must
     * come with no other line.
     */
    static final String DENIED = "You do not have permission to do that.";

    /**
     * Like run, but ticks the server and then waits for asynchronous tasks before slicing, so
     * lines sent later from scheduled or background tasks are counted in the reply.
     */
    List<String> hiscores(HostPlayer player, String args) {
        int before = player.messages.size();
        server.dispatchCommand(player, "moxieskills hiscores " + args);
        server.tick();
        server.scheduler.awaitAsync();
        return plain(player.messages.subList(before, player.messages.size()));
    }

    /**
     * Help is the bare command's default, and info and help each sit behind their own permission
     * node.
     */
    @Test
    void mainCommandGivesHelpAndInfoBehindItsNodes() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        assertTrue(run(steve, "moxieskills").contains(" hiscores [Skill] [Top #] - View admin command help."));
        assertEquals(run(steve, "moxieskills"), run(steve, "moxieskills help"));
        assertTrue(run(steve, "moxieskills info").contains("Created by jdoe_dev"));
        // Revoking only the info node leaves help working, and the denial replaces the whole info
        // reply.
        steve.setPermission("moxieskills.command.main.info", false);
        assertEquals(List.of(DENIED), run(steve, "moxieskills info"));
        steve.setPermission("moxieskills.command.main.help", false);
        assertEquals(List.of(DENIED), run(steve, "moxieskills help"));
    }

    @Test
    void skillsListsEachSkillWithItsDescription() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        List<String> skills = run(steve, "moxieskills skills");
        // Two heading lines and then one line per skill: 18 lines means 16 skills, from Attack at
        // index 2 to Horsemanship at index 17.
        assertEquals(18, skills.size());
        assertEquals(List.of("----- MoxieSkills - Skills -----", "", "Attack - Kill mobs with a sword in hand."), skills.subList(0, 3));
        // Read from the raw list to keep the colours; index 9 counts from Steve's first message,
        // not from the start of this reply.
        assertEquals(ChatColor.DARK_GRAY + "Mining" + ChatColor.GRAY + " - Mine stone and ores with a pickaxe.", steve.messages.get(9));
        assertEquals("Horsemanship - Ride horses.", skills.get(17));
    }

    /**
     * Builds three offline players with saved Mining levels (Alex 3, Carl 9, Dana 4), then has
     * Carl opt out of the hiscores.
     */
    @Test
    void hiscoresRankSavedPlayersBySkillOrTotalAndHideThoseWhoOptOut() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        for (String[] player : new String[][] {{"Alex", "3"}, {"Carl", "9"}, {"Dana", "4"}}) {
            HostPlayer other = join(player[0]);
            console("moxieadmin setlevel " + player[0] + " Mining " + player[1]);
            server.quit(other);
        }
        // An explicit true sets the flag, while Carl's bare toggle below flips it; Carl, with the
        // highest Mining level, missing from both lists shows his flip turned his flag off.
        run(server.getPlayer("Steve"), "mox toggle hiscore true");
        console("moxieadmin setlevel Steve Mining 5");
        HostPlayer carl = join("Carl");
        run(carl, "mox toggle hiscore");

        // A lower-case skill name is accepted, and n:2 cuts the list to two rows: Steve 5 and Dana
        // 4, with Carl hidden and Alex third.
        assertEquals(List.of("----- MoxieSkills - Mining - Top 2 -----", "", "# 1: Steve - 5", "# 2: Dana - 4"),
                hiscores(steve, "s:mining n:2"));
        // No arguments rank by total level over the top 10; with every skill at 1 but Mining,
        // Steve has 15 + 5 = 20, Dana 15 + 4 = 19 and Alex 15 + 3 = 18.
        List<String> all = hiscores(steve, "");
        assertEquals("----- MoxieSkills - All - Top 10 -----", all.get(0));
        assertEquals(List.of("# 1: Steve - 20", "# 2: Dana - 19", "# 3: Alex - 18"), all.subList(2, all.size()));
    }

    /**
     * The levels command replies with only a heading and opens a journal inventory; clicks inside
     * it are cancelled, while a click in an ordinary chest is not.
     */
    @Test
    void levelsOpenTheJournalThatCannotBeTakenFrom() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        console("moxieadmin setlevel Steve Mining 6");
        assertEquals(List.of("----- MoxieSkills - Levels -----", ""), run(steve, "mox levels"));
        Inventory journal = steve.openInventory;
        assertTrue(journal.getTitle().contains("MoxieSkills Journal"));
        // Slot 7 is the eighth slot, and Mining is the eighth skill in the skills list, where it
        // sits at line index 9.
        ItemStack mining = journal.getItem(7);
        assertEquals(ChatColor.DARK_GRAY + " \u2022 Mining \u2022 ", mining.getItemMeta().getDisplayName());
        assertEquals(List.of("Level: 6", "Exp: 0.0"), plain(mining.getItemMeta().getLore()));
        // A click on the Mining item inside the journal, sent through the plug-in manager so the
        // plug-in's listeners receive it.
        InventoryClickEvent take = new InventoryClickEvent(steve, journal, SlotType.CONTAINER, mining, null, false);
        server.pluginManager.callEvent(take);
        assertTrue(take.isCancelled());
        InventoryClickEvent chest = new InventoryClickEvent(steve, new HostInventory(27, InventoryType.CHEST, "Chest"),
                SlotType.CONTAINER, new ItemStack(Material.STONE, 1), null, false);
        server.pluginManager.callEvent(chest);
        assertFalse(chest.isCancelled());
    }

    /**
     * Each flag is flipped by a bare toggle or set by true or false, and the result is in
     * Data/Steve.yml while Steve is still online.
     */
    @Test
    void togglesFlipOrSetEachFlagAndAreSaved() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        // A bare toggle of firework flips it; the saved false below shows it started true.
        assertEquals(List.of("Your setting has been changed."), run(steve, "mox toggle firework"));
        run(steve, "mox toggle hiscore false");
        run(steve, "mox toggle expmessage true");
        // Set to true and then flipped twice, expmessage ends true, as the saved file confirms.
        run(steve, "mox toggle expmessage");
        run(steve, "mox toggle expmessage");
        assertTrue(run(steve, "mox toggle").contains(" help - View help for the plugin."));
        String unknown = "Use toggle firework, hiscore or expmessage, with true or false.";
        // An unknown flag and a value other than true or false give the same usage line.
        assertEquals(List.of(unknown), run(steve, "mox toggle music true"));
        assertEquals(List.of(unknown), run(steve, "mox toggle expmessage on"));
        steve.setPermission("moxieskills.command.player.toggles.hiscore", false);
        // The denial comes before any change: hiscore stays false in the file although true was
        // asked for.
        assertEquals(List.of(DENIED), run(steve, "mox toggle hiscore true"));
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("Data/Steve.yml"));
        assertFalse(saved.getBoolean("More.FireworkToggle"));
        assertFalse(saved.getBoolean("More.HiScoreToggle"));
        assertTrue(saved.getBoolean("More.ExpMessageToggle"));
        // The console is denied the player help command.
        assertEquals(List.of(DENIED), console("mox help"));
    }

    /**
     * Players without the admin node are denied even the bare command, while the console's
     * commands are checked for argument count and values.
     */
    @Test
    void adminCommandsCheckTheirNodeAndArgumentCount() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        assertEquals(List.of(DENIED), run(steve, "moxieadmin viewlevels Steve"));
        assertEquals(List.of(DENIED), run(steve, "moxieadmin"));
        assertTrue(console("moxieadmin help").contains(" resetplayer <Name> - Reset a player's statistics."));
        assertEquals(List.of("Wrong arguments. See /moxieadmin help."), console("moxieadmin setlevel Steve Mining"));
        assertEquals(List.of("The level must not be negative."), console("moxieadmin setlevel Steve Mining -2"));
        assertEquals(List.of("There is no skill of that name."), console("moxieadmin givelevel Steve Sewing 2"));
        assertEquals(List.of("No player of that name was found."), console("moxieadmin viewlevels Nobody"));
        // None of the failed commands touched Steve's Mining, still at the starting level 1.
        assertEquals(1, level(steve, "Mining"));
    }

    /**
     * Setting and giving levels on an offline player edits his data file: Woodcutting 12 + 3 = 15
     * and Mining 7 + 1 = 8 show after he rejoins, and a later give to the online player adds to
     * the loaded profile, 8 + 2 = 10.
     */
    @Test
    void offlinePlayersLevelsAreViewedSetAndGivenInTheirFile() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        console("moxieadmin setlevel Steve Mining 7");
        server.quit(steve);
        assertTrue(console("moxieadmin viewlevels Steve").contains("Mining: 7"));
        console("moxieadmin setlevel Steve Woodcutting 12");
        console("moxieadmin givelevel Steve Woodcutting 3");
        console("moxieadmin givelevel Steve Mining 1");
        steve = join("Steve");
        assertEquals(15, level(steve, "Woodcutting"));
        assertEquals(8, level(steve, "Mining"));
        console("moxieadmin givelevel Steve Mining 2");
        assertEquals(10, level(steve, "Mining"));
    }

    @Test
    void resetPlayerKicksThemAndStartsThemAfresh() throws Exception {
        start();
        // A join and quit before the tested session, so Steve is a returning player when he is
        // reset.
        server.quit(join("Steve"));
        HostPlayer steve = join("Steve");
        console("moxieadmin setlevel Steve Mining 7");
        // Resetting an online player kicks him with a red message, takes him off the online list
        // and deletes his file; rejoining starts again at level 1.
        assertEquals(List.of("The player's profile has been changed."), console("moxieadmin resetplayer Steve"));
        assertEquals(ChatColor.RED + "Your skills have been reset. Please rejoin.", steve.kickMessage);
        assertNull(server.getPlayer("Steve"));
        assertFalse(dataFile("Data/Steve.yml").exists());
        assertEquals(1, level(join("Steve"), "Mining"));
    }

    /**
     * Checks the expiry arithmetic for each time unit and the replies for bad input, and that
     * multipliers and the global multiplier counter survive two restarts.
     */
    @Test
    void multipliersLastTheirDurationAndStayWithTheirPlayerAcrossARestart() throws Exception {
        start();
        HostPlayer steve = join("Steve");
        HostPlayer alex = join("Alex");
        long now = System.currentTimeMillis();
        // Unit suffixes and their lengths in milliseconds: 30s is 30,000, 2m is 120,000, 3h is
        // 10,800,000 and 1d is 86,400,000.
        String[] units = {"30s", "2m", "3h", "1d"};
        long[] millis = {30000L, 120000L, 10800000L, 86400000L};
        for (String unit : units) {
            assertEquals(List.of("The multiplier has been given."), console("moxieadmin givemultiplier Mining " + unit + " Steve 1.5"));
        }
        for (int i = 0; i < units.length; i++) {
            long expiry = profile(steve).getMultipliers().get(i).getExpiryDate();
            // Each expiry must fall in the five seconds after now plus its length, so it is
            // counted from when the command ran; the multipliers keep the order they were given
            // in.
            assertTrue(expiry >= now + millis[i] && expiry < now + millis[i] + 5000, units[i]);
        }
        // Listed entries are numbered from 0.
        assertTrue(run(steve, "mox multipliers").get(2).startsWith("0: Mining @ 1.5x XP until "));
        assertTrue(plain(steve.messages).contains("You have been given an XP multiplier! See /mox multipliers."));
        assertEquals(List.of("There is no skill of that name."), console("moxieadmin givemultiplier Sewing 1h Steve 2.0"));
        // Giving a multiplier needs the receiver online, unlike setlevel and givelevel, which edit
        // offline files.
        assertEquals(List.of("That player must be online."), console("moxieadmin givemultiplier Mining 1h Nobody 2.0"));
        server.quit(steve);
        server.quit(alex);
        restart();
        alex = join("Alex");
        console("moxieadmin givemultiplier Attack 1h Alex 3.0");
        server.quit(alex);
        restart();

        alex = join("Alex");
        steve = join("Steve");
        assertEquals(1, profile(alex).getMultipliers().size());
        Multiplier alexs = profile(alex).getMultipliers().get(0);
        // Steve's four multipliers were numbered before Alex's, so his is 5: the counter outlived
        // the first restart, and config.yml holds 5 under Defaults.Multipliers after the second.
        assertEquals(5L, alexs.getGlobalId());
        assertEquals(3.0, alexs.getQuantifier(), 1e-9);
        assertEquals(4, profile(steve).getMultipliers().size());
        assertEquals(5L, YamlConfiguration.loadConfiguration(dataFile("config.yml")).getLong("Defaults.Multipliers"));
    }
}
