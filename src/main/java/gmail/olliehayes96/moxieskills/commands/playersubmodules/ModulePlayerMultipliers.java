/*
 * Lists a player's XP multipliers. It fetches the player's profile through the player handler,
 * sends the "Multipliers" header and a blank line, then sends one line per entry in the profile's
 * multiplier map, in the map's iteration order.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import java.util.Date;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModulePlayerMultipliers{
	
	private MoxieSkills plugin;
	
	public ModulePlayerMultipliers(MoxieSkills instance){
		this.plugin = instance;
	}
	
	public void runMethod(CommandSender sender) {
		
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser((Player) sender);
		
		sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "Multipliers"));
		
		sender.sendMessage("");
		
		Map<Integer, Multiplier> multipliers = moxiePlayer.getProfile().getMultipliers();
		
		for(Map.Entry<Integer, Multiplier> entry : multipliers.entrySet()){
			// Each line reads "key: skill @ quantifier x XP until date". The expiry is passed to
			// java.util.Date as epoch milliseconds and printed in Date's default text form. An
			// empty map sends only the header and the blank line.
			sender.sendMessage(ChatColor.DARK_AQUA + entry.getKey().toString() + ": " + ChatColor.GRAY + entry.getValue().getSkillName() + " @ " + entry.getValue().getQuantifier() + "x XP until " + new Date(entry.getValue().getExpiryDate()));
		}
		
		
		
	}
		
}
