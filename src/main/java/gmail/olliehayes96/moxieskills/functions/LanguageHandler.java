package main.java.gmail.olliehayes96.moxieskills.functions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles String Modifications in a Central Manager.
 */
public class LanguageHandler {

    private MoxieSkills plugin;
    private String version;
    private Map<String, String> keys;

    /**
     * locale.yml is read once, here. Later edits to the file are not seen by this handler.
     */
    public LanguageHandler(MoxieSkills plugin) {
        this.plugin = plugin;
        keys = new HashMap<>();
        File YAMLFile
                = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder() + File.separator + "locale.yml");
        FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(YAMLFile);

        version = fileConfiguration.getString("Version");

        // Only top-level keys are read, and Version is stored among them. A key that fails is
        // reported, and the remaining keys still load.
        for (String key : fileConfiguration.getKeys(false)) {
            try {
                keys.put(key, fileConfiguration.getString(key));
            } catch (Exception e1) {
                plugin.getErrorHandler().sendError(e1, "Languages file loaded incorrectly! check the formatting at " + key + "!");
                System.out.println("Languages file loaded incorrectly! check the formatting at " + key + "!");
            }
        }
    }

    //Formatters over String

    /**
     * This returns the language key queried for formatting later.
     *
     * @param key of language to get.
     */
    public String selectKey(String key) {
        // Returns null for a key not present in locale.yml.
        return keys.get(key);
    }

    /**
     * Quick formatter that automatically detects what @ symbols exist to do the
     * modifiers.
     *
     * @param skill associated with key.
     * @param player associated with key.
     * @param LevelGiven associated with key.
     * @param XPGiven associated with key.
     * @param QuantityGiven associated with key.
     * @param CurrencyName associated with key.
     * @param ItemName associated with key.
     */
    public String formatKey(String key, SkillType skill, Player player, Integer LevelGiven, Double XPGiven, Double QuantityGiven,
            String CurrencyName, String ItemName) {
        // Placeholders are replaced in this order, and a null argument leaves its placeholder
        // untouched. Colour codes are translated last, so any '%' codes inside inserted names or
        // values are translated too.
        if (skill != null) {
            key = formatKeySkillName(key, skill);
            key = formatKeySkillColour(key, skill);
        }
        if (player != null) {
            key = formatKeyPlayerName(key, player);
        }
        if (LevelGiven != null) {
            key = formatKeyLevelGiven(key, LevelGiven);
        }
        if (XPGiven != null) {
            key = formatKeyXPGiven(key, XPGiven);
        }
        if (QuantityGiven != null) {
            key = formatKeyQuantityGiven(key, QuantityGiven);
        }
        if (CurrencyName != null) {
            key = formatKeyCurrencyName(key, CurrencyName);
        }
        if (ItemName != null) {
            key = formatKeyItemName(key, ItemName);
        }
        return formatKeyColours(key);
    }

    /**
     * Used to Format Skill Name
     */
    public String formatKeySkillName(String key, SkillType skill) {
        // replaceAll reads the colour as a regex replacement, so a '$' or '\' in it has special
        // meaning. Because @c is already replaced here, formatKeySkillColour finds nothing left to
        // replace in formatKey.
        key = key.replaceAll("@c", plugin.getSkillHandler().getSkill(skill).getColour());
        return key.replace("@s", SkillType.getSkillName(skill));
    }

    /**
     * Used to Format Skill Colour
     */
    public String formatKeySkillColour(String key, SkillType skill) {
        return key.replace("@c", plugin.getSkillHandler().getSkill(skill).getColour());
    }

    /**
     * Used to Format Player
     */
    public String formatKeyPlayerName(String key, Player player) {
        return key.replace("@p", player.getName());
    }

    /**
     * Used to Format LevelGiven
     */
    public String formatKeyLevelGiven(String key, int LevelGiven) {
        return key.replace("@l", String.valueOf(LevelGiven));
    }

    /**
     * Used to Format XPGiven
     */
    public String formatKeyXPGiven(String key, double XPGiven) {
        // A double always prints with a decimal point, e.g. 15 prints as "15.0".
        return key.replace("@x", String.valueOf(XPGiven));
    }

    /**
     * Used to Format QuantityGiven
     */
    public String formatKeyQuantityGiven(String key, double QuantityGiven) {
        return key.replace("@q", String.valueOf(QuantityGiven));
    }

    public String formatKeyCurrencyName(String key, String CurrencyName) {
        return key.replace("@m", CurrencyName);
    }

    /**
     * Used to Format Item Name
     */
    public String formatKeyItemName(String key, String ItemName) {
        return key.replace("@i", ItemName);
    }

    /**
     * Used to Format Menu Heading
     */
    public String formatMenuHeader(String key, String MenuName) {
        // @menu is replaced before colour translation, so '%' codes in the menu name are
        // translated too.
        return ChatColor.translateAlternateColorCodes('%', key.replace("@menu", MenuName));
    }

    /**
     * Used to Format Color Codes.
     */
    public String formatKeyColours(String key) {
        // '%' marks colour codes in place of '&', e.g. "%c" becomes red.
        return ChatColor.translateAlternateColorCodes('%', key);
    }
}
