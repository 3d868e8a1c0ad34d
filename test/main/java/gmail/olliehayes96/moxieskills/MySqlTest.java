/*
 * Runs the plug-in with MySQL storage against a local database and checks its tables directly
 * through JDBC. Each test starts with no tables, so the plug-in must create them at start. The sql
 * helper sends one statement on a fresh connection and returns the first column of the first row.
 * Rows are edited or columns dropped by hand between joins and quits. This checks what a load
 * reads and what a save writes, and that failing queries report an error and close their
 * connections.
 */
package main.java.gmail.olliehayes96.moxieskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.HostPlayer;

/** Player data in MySQL, against the local MariaDB that .ci/run starts (database moxieskills_test). */
class MySqlTest extends ServerTest {

    static final String URL = "jdbc:mysql://localhost:3306/moxieskills_test";

    /**
     * Returns null both for statements without a result set and for an empty result, so callers
     * only use it for single values.
     */
    String sql(String statement) throws SQLException {
        try (Connection conn = DriverManager.getConnection(URL, "moxie", "moxie"); Statement st = conn.createStatement()) {
            if (!st.execute(statement)) {
                return null;
            }
            ResultSet rs = st.getResultSet();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @BeforeEach
    void emptyDatabase() throws SQLException {
        // Dropping all three tables before each test makes the plug-in create them again at start.
        sql("DROP TABLE IF EXISTS Moxie_Multipliers, MoxieSkills_Player_Levels, Moxie_UserInfo");
    }

    /**
     * Counts server threads of the test user, including the one running this query, so only counts
     * taken the same way are compared.
     */
    int connections() throws SQLException {
        return Integer.parseInt(sql("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'moxie'"));
    }

    /** Waits a little for connections the plug-in closed to end on the server, then counts them. */
    void assertConnectionsBackTo(int open) throws Exception {
        // Polls at most 40 times, 50 ms apart, about two seconds in all, before the final count is
        // asserted.
        for (int i = 0; i < 40 && connections() > open; i++) {
            Thread.sleep(50);
        }
        assertEquals(open, connections(), "connections left open");
    }

    void startOn(String type) throws Exception {
        start("Data.Type", type, "Data.Hostname", "localhost", "Data.Port", 3306, "Data.Database", "moxieskills_test",
                "Data.User", "moxie", "Data.Pass", "moxie");
    }

    @Test
    void profilesAreCreatedLoadedAndSavedAcrossARestart() throws Exception {
        startOn("mysql");
        // Starting alone creates all three tables.
        assertEquals("3", sql("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'moxieskills_test'"
                + " AND table_name IN ('Moxie_UserInfo', 'MoxieSkills_Player_Levels', 'Moxie_Multipliers')"));
        HostPlayer steve = join("Steve");
        // Joining inserts a row with each level at 1 and the kill count at 0.
        assertEquals("1", sql("SELECT Horsemanship_Level FROM MoxieSkills_Player_Levels WHERE Name = 'Steve'"));
        assertEquals("0", sql("SELECT KillCount FROM Moxie_UserInfo WHERE Name = 'Steve'"));
        server.quit(steve);
        // Stats edited while Steve is offline must be loaded at the next join and written back
        // unchanged at quit, as the checks after that quit show.
        sql("UPDATE Moxie_UserInfo SET KillCount = 3, DeathCount = 2 WHERE Name = 'Steve'");

        steve = join("Steve");
        plugin.getPlayerHandler().getUser(steve).addXP(SkillType.MINING, 4.5);
        console("moxieadmin setlevel Steve Woodcutting 7");
        run(steve, "mox toggle firework false");
        console("moxieadmin givemultiplier Mining 1h Steve 2.0");
        server.quit(steve);
        assertEquals("3", sql("SELECT KillCount FROM Moxie_UserInfo WHERE Name = 'Steve'"));
        assertEquals("2", sql("SELECT DeathCount FROM Moxie_UserInfo WHERE Name = 'Steve'"));

        restart();
        steve = join("Steve");
        assertEquals(7, level(steve, "Woodcutting"));
        assertEquals(4.5, xp(steve, "Mining"), 1e-9);
        assertFalse(profile(steve).getFireworkToggle());
        assertTrue(run(steve, "mox multipliers").get(2).startsWith("0: Mining @ 2.0x XP until "));
        // Multiplier IDs start at 1, and the receiver is stored as player: followed by the name.
        assertEquals("player:Steve", sql("SELECT Receiver FROM Moxie_Multipliers WHERE ID = 1"));

        // A load that fails partway saves nothing over the stored stats.
        server.quit(steve);
        sql("ALTER TABLE Moxie_UserInfo DROP COLUMN LastLogin");
        server.quit(join("Steve"));
        assertEquals("3", sql("SELECT KillCount FROM Moxie_UserInfo WHERE Name = 'Steve'"));
        assertEquals("7", sql("SELECT Woodcutting_Level FROM MoxieSkills_Player_Levels WHERE Name = 'Steve'"));
    }

    @Test
    void adminCommandsAndHiscoresServeOfflinePlayersFromTheDatabase() throws Exception {
        // A Data.Type of database still uses the MySQL tables, as the checks below show.
        startOn("database");
        server.quit(join("Steve"));
        HostPlayer alex = join("Alex");
        run(alex, "mox toggle hiscore false");
        server.quit(alex);
        HostPlayer carl = join("Carl");
        // Baseline for the connection check at the end, taken after the joins and quits.
        int open = connections();

        // Offline edits go straight to the database: Steve's Mining becomes 5 + 2 = 7.
        assertEquals(List.of("The player's profile has been updated."), console("moxieadmin setlevel Steve Mining 5"));
        console("moxieadmin givelevel Steve Mining 2");
        console("moxieadmin setlevel Alex Mining 9");
        assertTrue(console("moxieadmin viewlevels Steve").contains("Mining: 7"));
        assertEquals(List.of("No player of that name was found."), console("moxieadmin viewlevels Nobody"));

        server.dispatchCommand(carl, "moxieskills hiscores s:mining n:5");
        server.tick();
        server.scheduler.awaitAsync();
        List<String> said = plain(carl.messages);
        // Alex's 9 is missing because he opted out; Steve 7 and Carl 1 are the only rows, so the
        // list is shorter than n:5.
        assertEquals(List.of("----- MoxieSkills - Mining - Top 5 -----", "", "# 1: Steve - 7", "# 2: Carl - 1"), said.subList(said.size() - 4, said.size()));

        assertEquals(List.of("The player's profile has been changed."), console("moxieadmin resetplayer Steve"));
        // Resetting an offline player deletes his rows from both tables.
        assertEquals("0", sql("SELECT COUNT(*) FROM Moxie_UserInfo WHERE Name = 'Steve'"));
        assertEquals("0", sql("SELECT COUNT(*) FROM MoxieSkills_Player_Levels WHERE Name = 'Steve'"));

        // Each command closes its connections, also when its query fails.
        sql("ALTER TABLE MoxieSkills_Player_Levels DROP COLUMN Herblore_Level");
        // The hiscore query for herblore now fails, which Carl sees as a generic error line.
        server.dispatchCommand(carl, "moxieskills hiscores s:herblore");
        server.tick();
        server.scheduler.awaitAsync();
        assertTrue(plain(carl.messages).contains("A database error occurred. See the server log."));
        assertConnectionsBackTo(open);
    }
}
