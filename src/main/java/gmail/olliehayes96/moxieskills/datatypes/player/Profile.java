/*
 * Holds one player's skill levels, XP, multipliers, toggles, play times and PVP counts in memory,
 * loading them on construction and writing them back in saveProfile. The storage is chosen by
 * whether the database handler reports a MySQL connection: database rows, or the player's YAML
 * file under Data plus the shared Multipliers.yml. The constructor sets defaults first, then
 * loadProfile overwrites them with the stored values. The XP helpers derive thresholds from a
 * squared level, halved and scaled by the skill's multiplier.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.PlayerDatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.database.PlayerFileHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;

public class Profile {

    private MoxieSkills plugin;
    private String pname;
    private Map<SkillType, Integer> levels;
    private Map<SkillType, Double> xp;
    private Map<Integer, Multiplier> multipliers;
    private Boolean HiscoreToggle;
    private Boolean FireworkToggle;
    private Boolean ExpMessageToggle;
    private Long playingTime;
    private Long lastLogin;
    private Integer killCount;
    private Integer deathCount;
    // Set when the MySQL load fails partway; the profile then holds defaults, not the stored stats.
    private boolean loadFailed;

    /**
     * The defaults only last where loading leaves a field alone. In MySQL mode, the INSERT IGNORE
     * statements create starting rows for a new name and leave an existing player's rows unchanged
     * before the load runs.
     */
    public Profile(String playerName, MoxieSkills instance) {
        this.levels = new HashMap<>();
        this.xp = new HashMap<>();
        this.multipliers = new HashMap<>();
        plugin = instance;
        pname = playerName;
        HiscoreToggle = true;
        FireworkToggle = true;
        ExpMessageToggle = true;
        playingTime = 0l;
        lastLogin = 0l;
        killCount = 0;
        deathCount = 0;
        if (plugin.getDbHandler().isConMySQL()) {
            // Escape backslashes and quotes so the name stays inside the SQL string literal
            String safeName = pname.replace("\\", "\\\\").replace("'", "''");
            try {
                plugin.getDbHandler().ExecuteStatement("INSERT IGNORE INTO Moxie_UserInfo VALUES ('" + safeName + "', 1, 1, 1, 0, 0, 0, 0)");
            } catch (SQLException e) {
                plugin.getErrorHandler().sendError(e, "");
                e.printStackTrace();
            }
            try {
                // A level and an XP value for each of the 16 skills, in the table's column order.
                plugin.getDbHandler().ExecuteStatement("INSERT IGNORE INTO MoxieSkills_Player_Levels VALUES ('" + safeName + "', 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0, 1, 0.0)");
            } catch (SQLException e) {
                plugin.getErrorHandler().sendError(e, "");
                e.printStackTrace();
            }
        }
        loadProfile();
    }

    public String getName() {
        return pname;
    }

    /**
     * Returns null for a skill with no entry. File loading fills every skill except ALL.
     */
    public Double getSkillXP(SkillType skill) {
        return this.xp.get(skill);
    }

    /**
     * Adds to the stored value, so the skill must already have an XP entry, such as those filled
     * by loadProfile.
     */
    public void addSkillXP(SkillType skill, Double xp) {
        this.xp.put(skill, getSkillXP(skill) + xp);
    }

    public void setSkillXP(SkillType skill, Double xp) {
        this.xp.put(skill, xp);
    }

    public Integer getSkillLvl(SkillType skill) {
        return this.levels.get(skill);
    }

    public void setSkillLvl(SkillType skill, Integer lvl) {
        this.levels.put(skill, lvl);
    }

    public Map<SkillType, Integer> getSkillLvls() {
        return this.levels;
    }

    /**
     * Replaces the whole level map with the caller's map without copying it. The skill argument
     * plays no part.
     */
    public void setSkillLvls(SkillType skill, Map<SkillType, Integer> levels) {
        this.levels = levels;
    }

    /**
     * Adds givenLevel to the current level, squares the sum and halves it in integer arithmetic,
     * then scales by the skill multiplier. Level 3 with givenLevel 1 gives 4*4/2 = 8 times the
     * multiplier.
     */
    public double xpForNextLevel(SkillType skill, Integer givenLevel) {
        return Math.abs((this.levels.get(skill) + givenLevel) *
                (this.levels.get(skill) + givenLevel) / 2 *
                plugin.getSkillHandler().getSkill(skill).getMultiplier());
    }

    /**
     * Threshold for an absolute level, whatever the player's current one. givenLevel 4 gives 16/2
     * = 8, times the skill multiplier.
     */
    public double xpForLevel(SkillType skill, Integer givenLevel) {
        return Math.abs(givenLevel * givenLevel / 2) * plugin.getSkillHandler().getSkill(skill).getMultiplier();
    }

    /**
     * XP still needed: the threshold one above current level plus givenLevel, minus stored XP, as
     * a magnitude. Level 3, givenLevel 0, 5 XP and multiplier 1 gives 4*4/2 - 5 = 3.
     */
    public double xpToNextLevel(SkillType skill, Integer givenLevel) {
        return Math.abs((this.levels.get(skill) + givenLevel + 1) *
                (this.levels.get(skill) + givenLevel + 1) / 2 *
                plugin.getSkillHandler().getSkill(skill).getMultiplier() - this.xp.get(skill));
    }

    public Map<Integer, Multiplier> getMultipliers() {
        return this.multipliers;
    }

    /**
     * The global id is the plugin's counter plus one, and the counter is advanced to match. The
     * player: prefix is what PlayerFileHandler.getMultipliers matches on. The map key is the
     * current size, so with keys 0 to n-1 it takes slot n.
     */
    public void addMultiplier(SkillType skill, Long expirydate, Long duration, Double quantifier, String receiver) {
        Multiplier multiplier = new Multiplier(skill, expirydate, duration, quantifier,
                "player:" + receiver, plugin.getMultiplierCount() + 1l);
        plugin.setMultiplierCount(plugin.getMultiplierCount() + 1l);
        this.multipliers.put(multipliers.size(), multiplier);
    }

    public boolean getHiScoreToggle() {
        return HiscoreToggle;
    }

    public void setHiScoreToggle(Boolean flag) {
        HiscoreToggle = flag;
    }

    public boolean getFireworkToggle() {
        return FireworkToggle;
    }

    public void setFireworkToggle(Boolean flag) {
        this.FireworkToggle = flag;
    }

    public boolean getExpMessageToggle() {
        return ExpMessageToggle;
    }

    public void setExpMessageToggle(Boolean flag) {
        this.ExpMessageToggle = flag;
    }

    /**
     * Looks the wrapper up by name in the plugin's player handler and gets null once that entry
     * has been removed.
     */
    public MoxiePlayer getMoxiePlayer() {
        return plugin.getPlayerHandler().getPlayers().get(pname);
    }

    /**
     * Each stored value replaces the matching field. In MySQL mode an SQLException stops the
     * sequence, so fields read before it keep their loaded values and the rest keep the defaults.
     * In file mode, PlayerFileHandler reports level 1 for a missing or zero level, true for
     * missing toggles and 0 for missing times and counts.
     */
    private void loadProfile() {
        if (plugin.getDbHandler().isConMySQL()) {
            try {
                PlayerDatabaseHandler PlayerRecord = new PlayerDatabaseHandler(pname, plugin);
                this.levels = PlayerRecord.getPlayerLevels();
                this.xp = PlayerRecord.getPlayerExp();
                this.multipliers = PlayerRecord.getPlayerMultipliers();
                HashMap<String, Boolean> playerToggles = PlayerRecord.getPlayerToggles();
                HiscoreToggle = playerToggles.get("HiScoreToggle");
                ExpMessageToggle = playerToggles.get("ExpMessageToggle");
                FireworkToggle = playerToggles.get("FireworkToggle");
                HashMap<String, Long> playerTimes = PlayerRecord.getPlayerTimes();
                playingTime = playerTimes.get("PlayingTime");
                lastLogin = playerTimes.get("LastLogin");
                HashMap<String, Integer> playerPVPDetails = PlayerRecord.getPlayerPVPDetails();
                killCount = playerPVPDetails.get("KillCount");
                deathCount = playerPVPDetails.get("DeathCount");
            } catch (SQLException e) {
                loadFailed = true;
                plugin.getErrorHandler().sendError(e, "");
                e.printStackTrace();
            }
        } else {
            // Reads Data/<name>.yml under the plugin's data folder. Multipliers come from the
            // shared Multipliers.yml instead.
            PlayerFileHandler PlayerFile = new PlayerFileHandler(pname,
                    new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().getAbsolutePath() + File.separator + "Data" +
                            File.separator + pname + ".yml"), plugin);
            this.levels = PlayerFile.getPlayerLevels();
            this.xp = PlayerFile.getPlayerExp();
            this.multipliers = PlayerFile.getMultipliers();
            HashMap<String, Boolean> playerToggles = PlayerFile.getPlayerToggles();
            HiscoreToggle = playerToggles.get("HiScoreToggle");
            ExpMessageToggle = playerToggles.get("ExpMessageToggle");
            FireworkToggle = playerToggles.get("FireworkToggle");
            HashMap<String, Long> playerTimes = PlayerFile.getPlayerTimes();
            playingTime = playerTimes.get("PlayingTime");
            lastLogin = playerTimes.get("LastLogin");
            HashMap<String, Integer> playerPVPDetails = PlayerFile.getPlayerPVPDetails();
            killCount = playerPVPDetails.get("KillCount");
            deathCount = playerPVPDetails.get("DeathCount");
        }
    }

    public void saveProfile() {
        // Saving a profile that failed to load would write its defaults over the stored stats.
        if (loadFailed) {
            return;
        }
        if (plugin.getDbHandler().isConMySQL()) {
            PlayerDatabaseHandler PlayerRecord = new PlayerDatabaseHandler(pname, plugin);
            PlayerRecord.setPlayerLevels(this.levels);
            PlayerRecord.setPlayerExp(this.xp);
            PlayerRecord.setPlayerMultipliers(this.multipliers);
            PlayerRecord.setPlayerToggles(HiscoreToggle, FireworkToggle, ExpMessageToggle);
            PlayerRecord.setPlayerTimes(playingTime, lastLogin);
            PlayerRecord.setPlayerPVPDetails(killCount, deathCount);
        } else {
            // Each setter saves its own part separately, then reloads the player file. The
            // multiplier call rewrites Multipliers.yml and removes entries that expired more than
            // a week ago.
            PlayerFileHandler PlayerFile = new PlayerFileHandler(pname,
                    new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() + File.separator + "Data" +
                            File.separator + pname + ".yml"), plugin);
            PlayerFile.setPlayerLevels(this.levels);
            PlayerFile.setPlayerExp(this.xp);
            PlayerFile.setPlayerMultipliers(this.multipliers);
            PlayerFile.setPlayerToggles(HiscoreToggle, FireworkToggle, ExpMessageToggle);
            PlayerFile.setPlayerTimes(playingTime, lastLogin);
            PlayerFile.setPlayerPVPDetails(killCount, deathCount);
        }
    }
}
