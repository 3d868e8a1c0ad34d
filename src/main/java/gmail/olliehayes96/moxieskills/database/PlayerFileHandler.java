package main.java.gmail.olliehayes96.moxieskills.database;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads and writes one player's YAML file under Data/<name>.yml in the plugin folder. Multipliers
 * are kept in a shared Multipliers.yml instead.
 */
public class PlayerFileHandler {

    private MoxieSkills plugin;
    public File nf;
    public FileConfiguration cfg;
    private String PName;

    // Set the profile name, file and filehandler
    public PlayerFileHandler(String PName, File nf, MoxieSkills instance) {
        plugin = instance;
        this.nf = nf;
        // A missing file loads as an empty configuration, so every getter then returns its
        // defaults.
        this.cfg = YamlConfiguration.loadConfiguration(this.nf);
        this.PName = PName;
    }

    // Deletes the old file and reloads it

    public void refreshFile() {
        // After the delete, the reload finds no file, so cfg stays empty until the next save
        // recreates it. The path is rebuilt from the player name, not taken from the file given to
        // the constructor.
        nf.delete();
        nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() +
                File.separator + "Data" + File.separator + PName + ".yml");
        this.cfg = YamlConfiguration.loadConfiguration(nf);
    }

    // Retrieving the levels of the player from the file and enumerating them

    public HashMap<SkillType, Integer> getPlayerLevels() {
        HashMap<SkillType, Integer> levels = new HashMap<>();
        for (SkillType skill : SkillType.values()) {
            // ALL is not stored as its own section and gets no entry.
            if (!skill.equals(SkillType.ALL)) {
                // Bukkit returns 0 for a missing path, so an absent or zero level reads as level
                // 1.
                if (cfg.getInt(SkillType.getSkillName(skill) + ".level") == 0) {
                    levels.put(skill, 1);
                } else {
                    levels.put(skill, cfg.getInt(SkillType.getSkillName(skill) + ".level"));
                }
            }
        }
        return levels;
    }

    // Retrieving the XP of the player from the file and enumerating them

    public HashMap<SkillType, Double> getPlayerExp() {
        HashMap<SkillType, Double> xp = new HashMap<>();
        for (SkillType skill : SkillType.values()) {
            if (!skill.equals(SkillType.ALL)) {
                // A missing exp value reads as 0.0.
                xp.put(skill, cfg.getDouble(SkillType.getSkillName(skill) + ".exp"));
            }
        }
        return xp;
    }

    // Returns a hashmap of the players toggles, found in the "More" section of the file

    public HashMap<String, Boolean> getPlayerToggles() {
        HashMap<String, Boolean> playerToggles = new HashMap<>();
        // Each toggle defaults to true when the file has no value.
        playerToggles.put("HiScoreToggle", cfg.getBoolean("More.HiScoreToggle", true));
        playerToggles.put("FireworkToggle", cfg.getBoolean("More.FireworkToggle", true));
        playerToggles.put("ExpMessageToggle", cfg.getBoolean("More.ExpMessageToggle", true));
        return playerToggles;
    }

    // Returns a hashmap of the players times, found in the "More" section of the file

    public HashMap<String, Long> getPlayerTimes() {
        HashMap<String, Long> playerTimes = new HashMap<>();
        // Missing times read as 0.
        playerTimes.put("PlayingTime", cfg.getLong("More.PlayingTime"));
        playerTimes.put("LastLogin", cfg.getLong("More.LastLogin"));
        return playerTimes;
    }

    // Returns a hashmap of the players pvp details, found in the "More" section of the file

    public HashMap<String, Integer> getPlayerPVPDetails() {
        HashMap<String, Integer> playerPVPDetails = new HashMap<>();
        // Missing counts read as 0.
        playerPVPDetails.put("KillCount", cfg.getInt("More.KillCount"));
        playerPVPDetails.put("DeathCount", cfg.getInt("More.DeathCount"));
        return playerPVPDetails;
    }

    // Loads the multipliers with a player receiver from the multiplier file

    public HashMap<Integer, Multiplier> getMultipliers() {
        // Loads every top-level entry of Multipliers.yml whose receiver is "player:" (in any case)
        // and this player's name. Results are keyed 0, 1, 2 and so on, in the order the file
        // yields the keys.
        HashMap<Integer, Multiplier> multipliers = new HashMap<>();
        FileConfiguration MultiplierFile = YamlConfiguration.loadConfiguration(new File(
                Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().getAbsolutePath() +
                        File.separator + "Multipliers.yml"));
        Integer counter = 0;
        for (String key : MultiplierFile.getKeys(false)) {
            if (MultiplierFile.contains(key + ".receiver")) {
                String receiver = MultiplierFile.getString(key + ".receiver");
                // For example, "player:abc" splits into "player" and "abc".
                String[] parsedreceiver = receiver.split(":");
                if (parsedreceiver[0].equalsIgnoreCase("player") && parsedreceiver[1].equals(PName)) {
                    // The duration is loaded as 0, and the receiver keeps its full prefixed form.
                    multipliers.put(counter, new Multiplier(
                            SkillType.getSkill(MultiplierFile.getString(key + ".skill")),
                            MultiplierFile.getLong(key + ".expirydate"), 0l,
                            MultiplierFile.getDouble(key + ".quantifier"),
                            MultiplierFile.getString(key + ".receiver"),
                            Long.parseLong(key))
                    );
                    counter++;
                }
            }
        }
        return multipliers;
    }

    // Writes the player's levels to the file and reloads it

    public void setPlayerLevels(Map<SkillType, Integer> levels) {
        // Only skills present in the map are written. Other skills keep whatever cfg already held.
        for (SkillType skill : levels.keySet()) {
            if (skill.equals(SkillType.ALL)) {
                continue;
            }
            cfg.set(SkillType.getSkillName(skill) + ".level", levels.get(skill));
        }
        try {
            // This saves the whole cfg, so values set by earlier setters on this handler are
            // written again too.
            cfg.save(nf);
            // Refreshing the configurations
            nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() +
                    File.separator + "Data" + File.separator + PName + ".yml");
            // From here on, the handler points at Data/<name>.yml and cfg is read back from what
            // was just saved.
            cfg = YamlConfiguration.loadConfiguration(nf);
        } catch (IOException e) {
            // On failure, cfg still holds the unsaved values and nf is unchanged.
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }

    // Writes the player's xp to the file and reloads it

    public void setPlayerExp(Map<SkillType, Double> exp) {
        // Same rule as setPlayerLevels: only skills present in the map are written, and ALL is
        // skipped.
        for (SkillType skill : exp.keySet()) {
            if (skill.equals(SkillType.ALL)) {
                continue;
            }
            cfg.set(SkillType.getSkillName(skill) + ".exp", exp.get(skill));
        }
        try {
            cfg.save(nf);
            // Refreshing the configurations
            nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() +
                    File.separator + "Data" + File.separator + PName + ".yml");
            cfg = YamlConfiguration.loadConfiguration(nf);
        } catch (IOException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }

    // Sets up the toggles for this player

    public void setPlayerToggles(Boolean hiScoreToggle, Boolean fireworkToggle, Boolean expMessageToggle) {
        // The same save-then-reload steps as setPlayerLevels follow.
        cfg.set("More.HiScoreToggle", hiScoreToggle);
        cfg.set("More.FireworkToggle", fireworkToggle);
        cfg.set("More.ExpMessageToggle", expMessageToggle);
        try {
            cfg.save(nf);
            // Refreshing the configurations
            nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() +
                    File.separator + "Data" + File.separator + PName + ".yml");
            cfg = YamlConfiguration.loadConfiguration(nf);
        } catch (IOException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }

    // Sets up the PlayingTime and LastLogin details for this player

    public void setPlayerTimes(Long playingTime, Long lastLogin) {
        cfg.set("More.PlayingTime", playingTime);
        cfg.set("More.LastLogin", lastLogin);
        try {
            cfg.save(nf);
            // Refreshing the configurations
            nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() +
                    File.separator + "Data" + File.separator + PName + ".yml");
            cfg = YamlConfiguration.loadConfiguration(nf);
        } catch (IOException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }

    // Sets up the pvp details such as the killcount and deathcount for this player

    public void setPlayerPVPDetails(Integer killCount, Integer deathCount) {
        cfg.set("More.KillCount", killCount);
        cfg.set("More.DeathCount", deathCount);
        try {
            cfg.save(nf);
            // Refreshing the configurations
            nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() +
                    File.separator + "Data" + File.separator + PName + ".yml");
            cfg = YamlConfiguration.loadConfiguration(nf);
        } catch (IOException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }

    // Sets up the multiplier list for this player

    public void setPlayerMultipliers(Map<Integer, Multiplier> multipliers) {
        // Entries are keyed by global id, so the map's own integer keys are never written.
        // Multipliers absent from the map are left in the file as they are.
        File MultiplierFile = new File(
                Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder().getAbsolutePath() +
                        File.separator + "Multipliers.yml");
        FileConfiguration MultiplierFileCfg = YamlConfiguration.loadConfiguration(MultiplierFile);
        for (Multiplier m : multipliers.values()) {
            Long GlobalId = m.getGlobalId();
            Long expirydate = m.getExpiryDate();
            // Checking that the multiplier expired less than a week ago
            if (System.currentTimeMillis() < expirydate + 604800000L) {
                String Receiver = m.getReceiver();
                Double Quantifier = m.getQuantifier();
                String skill = SkillType.getSkillName(m.getSkill());
                MultiplierFileCfg.set(GlobalId.toString() + ".skill", skill);
                MultiplierFileCfg.set(GlobalId.toString() + ".receiver", Receiver);
                MultiplierFileCfg.set(GlobalId.toString() + ".quantifier", Quantifier);
                MultiplierFileCfg.set(GlobalId.toString() + ".expirydate", expirydate);
            } else {
                // Setting the id path to null drops the whole entry from the file.
                MultiplierFileCfg.set(GlobalId.toString(), null);
            }
        }
        try {
            MultiplierFileCfg.save(MultiplierFile);
        } catch (IOException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }

    // Scans the Data folder to return a list of .yml files in the directory

    public static List<String> getPlayerFiles() {
        // Initiate the variable to hold the list of files
        List<String> textFiles = new ArrayList<>();
        // Gets the Data folder
        File dir = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/");
        // listFiles gives null when Data is missing or unreadable, and an empty list is returned
        // in that case.
        File[] files = dir.listFiles();
        if (files == null) {
            return textFiles;
        }
        // Adding the .yml filenames to the dedicated list
        for (File file : files) {
            if (file.getName().endsWith(".yml")) {
                // Names are returned with the ".yml" suffix and without the folder path.
                textFiles.add(file.getName());

            }
        }
        return textFiles;
    }

}
