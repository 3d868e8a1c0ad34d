/*
 * Shows a player their levels. It fetches the player's record through the player handler, sends
 * the "Levels" header and a blank line, then opens a SkillMenuInventory for that player. The
 * sender is cast to Player, so a non-player sender throws ClassCastException.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.SkillMenuInventory;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModulePlayerLevels{
	
	private MoxieSkills plugin;
	
	public ModulePlayerLevels(MoxieSkills instance){
		this.plugin = instance;
	}
	
	public void runMethod(CommandSender sender) {
		plugin.getPlayerHandler().getUser((Player) sender);
		
		sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "Levels"));
		
		sender.sendMessage("");
		
		new SkillMenuInventory((Player)sender, plugin);
		
	}
	
		
	
		
}
