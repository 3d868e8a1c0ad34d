/*
 * Sends the About menu. It sends the language handler's header titled "About", grey lines giving
 * the plugin's aims, and a closing dark aqua credit line, with blank lines between the sections.
 * Apart from the header, every line is fixed text in this method.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleInfo{
	
	private MoxieSkills plugin;
	
	public ModuleInfo(MoxieSkills instance){
		this.plugin = instance;
	}
	
	public void runMethod(CommandSender sender) {
		
		sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "About"));
		
		// Empty messages act as spacer lines between the sections.
		sender.sendMessage("");
				
		sender.sendMessage(ChatColor.GRAY + "MoxieSkills is a skills plugin that aims to do the following:");
		
		sender.sendMessage("");
		
		sender.sendMessage(ChatColor.GRAY + "     Provide a wide range of skills!");
		sender.sendMessage(ChatColor.GRAY + "     Give players many abilities to use with the skills!");
		sender.sendMessage(ChatColor.GRAY + "     Create a clear and simple set up for admins!");
		sender.sendMessage(ChatColor.GRAY + "     Create something fun for people to use!");
		
		sender.sendMessage("");
		
		sender.sendMessage(ChatColor.DARK_AQUA + "Created by jdoe_dev");
		
	}
		
}
