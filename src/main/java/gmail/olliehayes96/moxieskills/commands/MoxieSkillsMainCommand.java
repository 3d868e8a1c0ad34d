/*
 * Handles the moxieskills command, where every subcommand first requires the
 * moxieskills.command.main.help node. The info and hiscores subcommands each need one more node on
 * top of that. With no arguments or "help" it shows ModuleHelp, while "skills" and "info" run
 * their modules on the calling thread. "hiscores" is instead scheduled as an asynchronous task.
 */
package main.java.gmail.olliehayes96.moxieskills.commands;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleHelp;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleHiscoresList;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleInfo;
import main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules.ModuleSkills;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MoxieSkillsMainCommand implements CommandExecutor {

    private MoxieSkills plugin;

    public MoxieSkillsMainCommand(MoxieSkills instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        if (cmd.getName().equalsIgnoreCase("moxieskills")) {
            // This outer check gates the whole command, so a sender without the help node gets the
            // permission error even for skills, info or hiscores.
            if (sender.hasPermission("moxieskills.command.main.help")) {
                // Must return before args[0] is read below, since an empty array would throw.
                if (args.length == 0) {
                    new ModuleHelp(plugin).runMethod(sender);
                    return true;
                }

                if (args[0].equalsIgnoreCase("help")) {
                    new ModuleHelp(plugin).runMethod(sender);
                    return true;
                }

                // skills has no node of its own; the outer help node is its only requirement.
                if (args[0].equalsIgnoreCase("skills")) {
                    new ModuleSkills(plugin).runMethod(sender);
                    return true;
                }

                if (args[0].equalsIgnoreCase("info")) {
                    if (sender.hasPermission("moxieskills.command.main.info")) {
                        new ModuleInfo(plugin).runMethod(sender);
                        return true;
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("hiscores")) {
                    if (sender.hasPermission("moxieskills.command.main.hiscores")) {
                        // runTaskAsynchronously runs the task off the main server thread; the
                        // module is built without the plugin instance and receives the full args
                        // array and only the sender's name, not the sender object.
                        Bukkit.getScheduler().runTaskAsynchronously(plugin, new ModuleHiscoresList(args, sender.getName()));
                        return true;
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                }
            } else {
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                return true;
            }
        }
        // Unknown first arguments end here with no message; returning true keeps Bukkit from
        // printing the usage text.
        return true;
    }

}
