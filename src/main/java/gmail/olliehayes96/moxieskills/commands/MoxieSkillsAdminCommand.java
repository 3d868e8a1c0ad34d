/*
 * Handles the moxieadmin command by routing the first argument to one of the admin submodules.
 * Each subcommand sits behind its own moxieskills.command.admin permission node. Each branch
 * checks the permission first, then the argument count, then parses any numeric argument. When a
 * check fails, it sends a permission-error or syntax-error message from the language handler
 * instead. A new submodule is built with the plugin instance for each call, and every path returns
 * true, so Bukkit never falls back to printing the command's usage text.
 */
package main.java.gmail.olliehayes96.moxieskills.commands;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleAddMultiplier;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleAdminHelp;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleChangePlayerSkillLevel;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleResetPlayer;
import main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules.ModuleViewPlayerLevels;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MoxieSkillsAdminCommand implements CommandExecutor {

    /**
     * Plugin instance used for the language handler, for updatePlugin and to construct each
     * submodule.
     */
    private MoxieSkills plugin;

    public MoxieSkillsAdminCommand(MoxieSkills instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        // Any other command name skips every branch and only reaches the final return true.
        if (cmd.getName().equalsIgnoreCase("moxieadmin")) {
            // This return is required because every later branch reads args[0], which would throw
            // ArrayIndexOutOfBoundsException on an empty array.
            if (args.length == 0) {
                if (sender.hasPermission("moxieskills.command.admin.help")) {
                    new ModuleAdminHelp(plugin).runMethod(sender);
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                }
                return true;
            }

            // Unlike the empty case, a successful help does not return here; control passes the
            // remaining comparisons, none of which can equal "help", and ends at the final return
            // true.
            if (args[0].equalsIgnoreCase("help")) {
                if (sender.hasPermission("moxieskills.command.admin.help")) {
                    new ModuleAdminHelp(plugin).runMethod(sender);
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

            // Passes false and the sender to updatePlugin; what that flag selects is decided
            // inside MoxieSkills.
            if (args[0].equalsIgnoreCase("update")) {
                if (sender.hasPermission("moxieskills.command.admin.update")) {
                    plugin.updatePlugin(false, sender);
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

            // Needs exactly two arguments, so "resetplayer" alone or with extra words gets the
            // syntax error rather than reaching ModuleResetPlayer.
            if (args[0].equalsIgnoreCase("resetplayer")) {
                if (sender.hasPermission("moxieskills.command.admin.resetplayer")) {
                    if (args.length == 2) {
                        new ModuleResetPlayer(plugin).runMethod(sender, args[1]);
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        return true;
                    }
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

            if (args[0].equalsIgnoreCase("setlevel")) {
                if (sender.hasPermission("moxieskills.command.admin.setlevel")) {
                    // Exactly four arguments are accepted, for example "setlevel a b 10" calls
                    // runSetMethod(sender, "a", "b", 10); args[1] and args[2] are passed through
                    // as text unchecked.
                    if (args.length == 4) {
                        // args[3] must be integer text for Integer.parseInt; other text gets the
                        // syntax error.
                        try {
                            new ModuleChangePlayerSkillLevel(plugin).runSetMethod(sender, args[1], args[2], Integer.parseInt(args[3]));
                        } catch (NumberFormatException e) {
                            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        }
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        return true;
                    }
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

            // Same argument shape and parsing as setlevel, but calls runGiveMethod; a level such
            // as "5.5" fails Integer.parseInt and gets the syntax error.
            if (args[0].equalsIgnoreCase("givelevel")) {
                if (sender.hasPermission("moxieskills.command.admin.givelevel")) {
                    if (args.length == 4) {
                        try {
                            new ModuleChangePlayerSkillLevel(plugin).runGiveMethod(sender, args[1], args[2], Integer.parseInt(args[3]));
                        } catch (NumberFormatException e) {
                            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        }
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        return true;
                    }
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

            // Like resetplayer, only one argument after the subcommand is accepted and handed to
            // ModuleViewPlayerLevels.
            if (args[0].equalsIgnoreCase("viewlevels")) {
                if (sender.hasPermission("moxieskills.command.admin.viewlevels")) {
                    if (args.length == 2) {
                        new ModuleViewPlayerLevels(plugin).runMethod(sender, args[1]);
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        return true;
                    }
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

            if (args[0].equalsIgnoreCase("givemultiplier")) {
                if (sender.hasPermission("moxieskills.command.admin.givemultiplier")) {
                    // Takes exactly five arguments. The last one must be decimal text for
                    // Double.parseDouble, and the duration a whole number before its unit; other
                    // text gets the syntax error.
                    if (args.length == 5) {
                        // Only args[4] is parsed here; args[1] to args[3] reach
                        // ModuleAddMultiplier as text, so a NumberFormatException thrown inside
                        // runMethod while reading them is also caught below and reported as the
                        // syntax error.
                        try {
                            new ModuleAddMultiplier(plugin).runMethod(sender, args[1], args[2], args[3], Double.parseDouble(args[4]));
                        } catch (NumberFormatException e) {
                            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        }
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
                        return true;
                    }
                } else {
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                    return true;
                }
            }

        }
        // Reached by unknown subcommands, which get no message at all, and by the branches that do
        // not return after succeeding.
        return true;
    }

}
