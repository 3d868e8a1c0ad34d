/*
 * Builds a ranked hiscore list and sends it to one online player, as a Runnable. The argument
 * constructor parses the skill and the row count. run then picks the MySQL or the YML source. Each
 * source totals the levels per player, skips players whose hiscore toggle is off, orders them
 * through sortByValues and formats numbered lines. run sends a header and at most count of those
 * lines to the player found by name.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.database.PlayerFileHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleHiscoresList implements Runnable{
	
	/**
	 * These three fields are set only by the argument constructor; the plugin-only constructor
	 * leaves them unset.
	 */
	SkillType skill;
	Integer count;
	String PName;
	
	private MoxieSkills plugin;
	
	public ModuleHiscoresList(MoxieSkills instance){
		this.plugin = instance;
	}
	
	/**
	 * Defaults are all skills and 10 rows. An argument containing "s:" sets the skill from the
	 * text after its first colon, and one containing "n:" sets the count, so ["s:X", "n:5"] gives
	 * skill X, top 5. A later argument of the same kind overrides an earlier one. A non-numeric n:
	 * value throws NumberFormatException, and nothing after the colon throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ModuleHiscoresList(String[] args, String PName){
		// No instance is passed in here, so the plugin is looked up by its registered name.
		this.plugin = (MoxieSkills) Bukkit.getPluginManager().getPlugin("MoxieSkills");
		this.skill = SkillType.ALL;
		this.count = 10;
		this.PName = PName;
		
		for(int i = 0; i < args.length; i++){
			if(args[i].contains("s:")){
				
				skill = SkillType.getSkill(args[i].split(":")[1]);
				
			}else if(args[i].contains("n:")){
				count = Integer.parseInt(args[i].split(":")[1]);
			}
		}
	}

	@Override
	public void run() {
		List<String> DataSheet = new ArrayList<String>();
		
		// Any data type the database handler does not take for MySQL reads the per-player YML
		// files instead.
		if(plugin.getDbHandler().isConMySQL()){
			DataSheet = runMySQLMethod(skill, count);
		}else{
			DataSheet = runYMLMethod(skill, count);
		}
		
		// The player is looked up by name at each send. If the player has gone offline, getPlayer
		// returns null, and the resulting exception is caught below and reported through the error
		// handler.
		try{
			Bukkit.getPlayer(PName).sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), SkillType.getSkillName(skill) + " - Top " + count));
		
		
			Bukkit.getPlayer(PName).sendMessage("");
			
			// Both sources already cap their lists at count, so this counter is a second cap on
			// the lines sent.
			int i = 0;
			for(String data : DataSheet){
				if(i == count){
					break;
				}else{
					Bukkit.getPlayer(PName).sendMessage(data);
					i++;
				}
			}
		}catch(Exception e1){
			e1.printStackTrace();
			plugin.getErrorHandler().sendError(e1, "");
			System.out.println(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("unknownerrormessage")));
		}
	}
	
	/**
	 * Opens two connections. The first gathers the names whose HiscoreToggle is false. The second
	 * reads every levels row, skips those names, and either sums each <Skill>_Level column over
	 * every skill but ALL or reads the one column asked for. If the first query fails, the error
	 * is logged and no one is excluded. If the second fails, the player gets sqlerrormessage and
	 * only the rows already read are ranked.
	 */
	private List<String> runMySQLMethod(SkillType skill, Integer totalNumber){
		Map<String, Integer> PlayerLevels = new HashMap<String, Integer>();
		Set<Entry<String, Integer>> PlayerLevelsSet;
		
		List<String> finalPlayerLevelsSet = new ArrayList<String>();
		
		List<String> cancelledUsers = new ArrayList<String>();
		
		try(Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass())){
			
			PreparedStatement QueryStatement = conn.prepareStatement("SELECT Name, HiscoreToggle FROM Moxie_UserInfo");
			
			ResultSet rs = QueryStatement.executeQuery();
			
			while(rs.next()){
				if(!rs.getBoolean("HiscoreToggle")){
					cancelledUsers.add(rs.getString("Name"));
				}
			}
		}catch(SQLException e){
			plugin.getErrorHandler().sendError(e, "");
			e.printStackTrace();
		}
		
		try(Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass())){
			
			PreparedStatement QueryStatement = conn.prepareStatement("SELECT * FROM MoxieSkills_Player_Levels");
						
			ResultSet rs = QueryStatement.executeQuery();
			
			while(rs.next()){
				
				if(cancelledUsers.contains(rs.getString("Name"))){
					continue;
				}
				
				Integer PlayerLevel = 0;
				
				if(skill == SkillType.ALL){
					for(SkillType skillType : SkillType.values()){
						if(skillType != SkillType.ALL){
							PlayerLevel += rs.getInt(SkillType.getSkillName(skillType) + "_Level");
						}
					}
				}else{
					PlayerLevel = rs.getInt(SkillType.getSkillName(skill) + "_Level");
				}
				// If a name appears twice, only the later row's level is kept.
				PlayerLevels.put(rs.getString("Name"), PlayerLevel);
			}
		}catch(SQLException e){
			plugin.getErrorHandler().sendError(e, "");
			Bukkit.getPlayer(PName).sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("sqlerrormessage")));
		}
		
		// The sorted map iterates from highest to lowest level, so the loop below meets players in
		// rank order.
		PlayerLevels = sortByValues(PlayerLevels);
		PlayerLevelsSet = PlayerLevels.entrySet();

		Integer i = 0;
		for(Entry<String, Integer> set : PlayerLevelsSet){
			if(i == totalNumber){
				break;
			}
			
				// Rank is 1-based: the top entry with level 240 gives "# 1: name - 240".
				finalPlayerLevelsSet.add(ChatColor.DARK_AQUA + "# " + (i + 1) + ": " + set.getKey() + ChatColor.GRAY + " - " + set.getValue());
				i++;
			
			
		}
		
		return finalPlayerLevelsSet;
	}
	
	/**
	 * Loads each file listed by PlayerFileHandler from the plugin's Data folder. A file counts
	 * only when More.HiScoreToggle is true, so a file without that key is left out. The name is
	 * the file name minus its last four characters, so "name.yml" gives "name".
	 */
	private List<String> runYMLMethod(SkillType skill, Integer totalNumber){
		List<String> files = PlayerFileHandler.getPlayerFiles();
		Map<String, Integer> PlayerLevels = new HashMap<String, Integer>();
		Set<Entry<String, Integer>> PlayerLevelsSet;
		
		List<String> finalPlayerLevelsSet = new ArrayList<String>();
		
		for(String file : files){
			File nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/" + file);
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
			
			Integer PlayerLevel = 0;
			
			if(cfg.getBoolean("More.HiScoreToggle")){
			
				if(skill == SkillType.ALL){
					for(SkillType skillType : SkillType.values()){
						if(skillType != SkillType.ALL){
							PlayerLevel += cfg.getInt(SkillType.getSkillName(skillType) + ".level");
						}
					}
					
					PlayerLevels.put(file.substring(0, file.length() - 4), PlayerLevel);
				}else{
					PlayerLevel = cfg.getInt(SkillType.getSkillName(skill) + ".level");
					PlayerLevels.put(file.substring(0, file.length() - 4), PlayerLevel);
				}
			}
		}
		PlayerLevels = sortByValues(PlayerLevels);
		PlayerLevelsSet = PlayerLevels.entrySet();
		
		Integer i = 0;
		for(Entry<String, Integer> set : PlayerLevelsSet){
			if(i == totalNumber){
				break;
			}
			
				// Same format as the MySQL path, except the name is shown in gold.
				finalPlayerLevelsSet.add(ChatColor.DARK_AQUA + "# " + (i + 1) + ": " + ChatColor.GOLD + set.getKey() + ChatColor.GRAY + " - " + set.getValue());
				i++;
			
			
		}
		return finalPlayerLevelsSet;
	}
	
	/**
	 * Returns a TreeMap copy ordered by descending value, where the comparator looks up each key's
	 * value in the original map. Since ties return 1 and never 0, tied keys keep the order putAll
	 * supplies them. get and containsKey on the result cannot find keys, so the result is only for
	 * iterating.
	 */
	private <K, V extends Comparable<V>> Map<K, V> sortByValues(final Map<K, V> map) {
    Comparator<K> valueComparator = 
            new Comparator<K>() {
                public int compare(K k1, K k2) {
                	int compare = (map.get(k2)).compareTo(map.get(k1));
                    if (compare == 0) 
                    	// Equal values never compare as 0, so entries with the same value are all kept
                        return 1;
                    else 
                        return compare;
                    }
        };

    Map<K, V> sortedByValues = new TreeMap<K, V>(valueComparator);
    sortedByValues.putAll(map);
    return sortedByValues;
}
}
