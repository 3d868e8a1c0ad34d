/*
 * Sends the player command's help menu: the language handler's "moxieskillsmenuheader" header
 * titled "Help", a blank line, then one fixed line per player subcommand, with the usage in dark
 * aqua and its text in grey.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModulePlayerHelp{
	
	private MoxieSkills plugin;
	
	public ModulePlayerHelp(MoxieSkills instance){
		this.plugin = instance;
	}
	
	public void runMethod(CommandSender sender) {
		
		
		sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "Help"));
		
		sender.sendMessage("");

		sender.sendMessage(ChatColor.DARK_AQUA + " levels [page]" + ChatColor.GRAY + " - View your full skills list.");
		
		sender.sendMessage(ChatColor.DARK_AQUA + " multipliers" + ChatColor.GRAY + " - View your full multiplier list.");

		// The three toggle names listed match the flags that ModulePlayerToggles accepts. Giving
		// true or false sets the flag, and leaving the value out flips it.
		sender.sendMessage(ChatColor.DARK_AQUA + " toggle firework <true|false>" + ChatColor.GRAY + " - Toggle fireworks when levelling.");

		sender.sendMessage(ChatColor.DARK_AQUA + " toggle hiscore <true|false>" + ChatColor.GRAY + " - Toggle hiscore visibility.");

		sender.sendMessage(ChatColor.DARK_AQUA + " toggle expmessage <true|false>" + ChatColor.GRAY + " - Toggle XP messages.");
	
		sender.sendMessage(ChatColor.DARK_AQUA + " help" + ChatColor.GRAY + " - View help for the plugin.");
		
	}
		
}
