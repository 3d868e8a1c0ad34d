/*
 * Sends the main command's help menu to a sender. It sends the language handler's
 * "moxieskillsmenuheader" header titled "Help", then a blank line, then one fixed line per
 * subcommand, with the usage in dark aqua and its text in grey.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleHelp{
		
	private MoxieSkills plugin;
	
	public ModuleHelp(MoxieSkills instance){
		this.plugin = instance;
	}
	
	public void runMethod(CommandSender sender) {
		
		sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "Help"));
		
		sender.sendMessage("");

		sender.sendMessage(ChatColor.DARK_AQUA + " skills [Page #]" + ChatColor.GRAY + " - View the full skills list.");
		
		sender.sendMessage(ChatColor.DARK_AQUA + " hiscores [Skill] [Top #]" + ChatColor.GRAY + " - View admin command help.");
		
		sender.sendMessage(ChatColor.DARK_AQUA + " help" + ChatColor.GRAY + " - View help for the plugin.");
	
		sender.sendMessage(ChatColor.DARK_AQUA + " info" + ChatColor.GRAY + " - View information about the plugin.");
		
	}
		
}
