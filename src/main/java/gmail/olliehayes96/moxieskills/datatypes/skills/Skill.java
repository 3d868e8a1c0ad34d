/*
 * Holds one skill's settings, loaded from its YAML file in the plugin's skills folder. The
 * constructor makes sure that folder exists, then reads the display name, colour, description,
 * level cap, multiplier, tools and XP values. loadRewards reads the same file again to fill the
 * single and recurring reward maps, and SkillHandler calls it straight after construction; until
 * then both maps are null. Bukkit's loader falls back to defaults rather than failing, so a
 * missing file gives null strings, zero numbers, an empty tool list and an empty XP map.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.skills;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Settings for one skill, read from skills/<SkillName>.yml in the plugin data folder, e.g. Attack.yml.
 */
public class Skill {

	private MoxieSkills plugin;
	private SkillType type;
	private String displayName;
	/**
	 * Stored without the '%' prefix that getColour adds.
	 */
	private String colour;
	private int maxLevel;
	private double multiplier;
	private String description;
	/**
	 * Maps each direct key under XPValues to its experience value.
	 */
	private HashMap<String, Double> experience;
	private List<String> tools;
	/**
	 * Reward strings keyed by level; null until loadRewards runs.
	 */
	private HashMap<Integer, String> singleRewards;
	private HashMap<Integer, String> recurringRewards;

	public Skill(SkillType type, MoxieSkills instance) {

		this.plugin = instance;
		this.type = type;

		if (!new File(plugin.getDataFolder(), "skills/").exists()) {
			new File(plugin.getDataFolder(), "skills").mkdir();
		}

		// getSkillName gives the file DefaultFileHandler writes, so ATTACK reads Attack.yml.
		File YAMLFile = new File(plugin.getDataFolder(), "skills/" + SkillType.getSkillName(type) + ".yml");
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(YAMLFile);

		this.displayName = fileConfiguration.getString("DisplayName");
		this.colour = fileConfiguration.getString("Colour");
		this.description = fileConfiguration.getString("Description");
		// getInt gives 0 when MaxLevel is absent, and getDouble on the next line likewise gives
		// 0.0 for a missing SkillMultiplier.
		this.maxLevel = fileConfiguration.getInt("MaxLevel");
		this.multiplier = fileConfiguration.getDouble("SkillMultiplier");
		this.tools = fileConfiguration.getStringList("Tools");
		HashMap<String, Double> expvalues = new HashMap<>();
		if (fileConfiguration.isConfigurationSection("XPValues")) {
			// getKeys(false) takes only the direct children of XPValues, so a key that holds a
			// nested section reads as 0.0.
			for (String key : fileConfiguration.getConfigurationSection("XPValues").getKeys(false)) {
				expvalues.put(key, fileConfiguration.getDouble("XPValues." + key));
			}
		}
		this.experience = expvalues;

	}

	/**
	 * Reads this skill's reward entries from skills/<getSkillName>.yml, so ATTACK reads
	 * Attack.yml. Each entry becomes "Type,ID,Amount" keyed by its Level, for example
	 * "ITEM,264,5" at level 10. An entry with the same level as an earlier one replaces it.
	 */
	public void loadRewards() {

		HashMap<Integer, String> singleRewards = new HashMap<>();
		File YAMLFile = new File(plugin.getDataFolder(), "skills/" + SkillType.getSkillName(type) + ".yml");
		FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(YAMLFile);
		// A missing Rewards.Single section gives null, and the check below leaves the map empty
		// instead of failing.
		ConfigurationSection singleSection = fileConfiguration.getConfigurationSection("Rewards.Single");
		if (singleSection != null) {
			for (String k : singleSection.getKeys(false)) {
				// getString returns the text form of a numeric ID such as 264; a missing Type or
				// ID becomes the text "null" and a missing Amount becomes 0, so an entry with only
				// a Level yields "null,null,0".
				String arg = fileConfiguration.getString("Rewards.Single." + k + ".Type") + ","
						+ fileConfiguration.getString("Rewards.Single." + k + ".ID") + ","
						+ fileConfiguration.getInt("Rewards.Single." + k + ".Amount");
				// A missing Level reads as 0, so all such entries share key 0 and only the last
				// one read is kept.
				singleRewards.put(fileConfiguration.getInt("Rewards.Single." + k + ".Level"), arg);
			}
		}
		HashMap<Integer, String> recurringRewards = new HashMap<>();
		ConfigurationSection recurringSection = fileConfiguration.getConfigurationSection("Rewards.Recurring");
		if (recurringSection != null) {
			for (String k : recurringSection.getKeys(false)) {
				String arg = fileConfiguration.getString("Rewards.Recurring." + k + ".Type") + ","
						+ fileConfiguration.getString("Rewards.Recurring." + k + ".ID") + ","
						+ fileConfiguration.getInt("Rewards.Recurring." + k + ".Amount");
				recurringRewards.put(fileConfiguration.getInt("Rewards.Recurring." + k + ".Level"), arg);
			}
		}

		// Both maps are replaced only after both sections have been read, so calling loadRewards
		// again discards the earlier rewards entirely.
		this.singleRewards = singleRewards;
		this.recurringRewards = recurringRewards;

	}

	/**
	 * Returns the stored map itself, not a copy; it is null if loadRewards has not run.
	 */
	public HashMap<Integer, String> getRecurringRewards() {
		return recurringRewards;
	}

	public void setRecurringRewards(HashMap<Integer, String> recurringRewards) {
		this.recurringRewards = recurringRewards;
	}

	public HashMap<Integer, String> getSingleRewards() {
		return singleRewards;
	}

	public void setSingleRewards(HashMap<Integer, String> singleRewards) {
		this.singleRewards = singleRewards;
	}

	public List<String> getTools() {
		return tools;
	}

	public void setTools(List<String> tools) {
		this.tools = tools;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * The '%' prefix is the alternate colour character that SkillMenuInventory passes to
	 * translateAlternateColorCodes; if Colour is unset this returns "%null".
	 */
	public String getColour() {
		return "%" + this.colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public double getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(double multiplier) {
		this.multiplier = multiplier;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public HashMap<String, Double> getExperience() {
		return experience;
	}

	public void setExperience(HashMap<String, Double> experience) {
		this.experience = experience;
	}

}
