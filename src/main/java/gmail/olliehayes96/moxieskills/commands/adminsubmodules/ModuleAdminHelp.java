/*
 * Prints the admin command list to the sender. A localized menu header comes first, followed by
 * fixed English lines, each pairing a command's syntax with a short description.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ModuleAdminHelp {
    private MoxieSkills plugin;
    
    public ModuleAdminHelp(MoxieSkills instance){
        plugin = instance;
    }
    
    public void runMethod(CommandSender sender){
        // The header reuses the plugin-wide menu header key, with "Admin Help" as its title.
        sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "Admin Help"));
        sender.sendMessage("");
        sender.sendMessage(ChatColor.DARK_AQUA + " viewlevels <Name>" + ChatColor.GRAY + " - View a user's skill list.");
        // The duration syntax matches what ModuleAddMultiplier parses: a number followed by one
        // unit letter, such as 30m or 2d.
        sender.sendMessage(ChatColor.DARK_AQUA + " givemultiplier <skill> <duration<s|m|h|d>> <Name> <Quantifier>" + ChatColor.GRAY + " - Give out a multiplier");
        sender.sendMessage(ChatColor.DARK_AQUA + " resetplayer <Name>" + ChatColor.GRAY + " - Reset a player's statistics.");
        sender.sendMessage(ChatColor.DARK_AQUA + " setlevel <Name> <Skill> <Level>" + ChatColor.GRAY + " - Set a player's skill level.");
        sender.sendMessage(ChatColor.DARK_AQUA + " givelevel <Name> <Skill> <Amount>" + ChatColor.GRAY + " - Give a player more levels.");
        sender.sendMessage(ChatColor.DARK_AQUA + " help" + ChatColor.GRAY + " - View help for the plugin.");
    }
}
