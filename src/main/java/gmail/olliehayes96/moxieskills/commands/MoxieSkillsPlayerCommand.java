/*
 * Handles the mox command for players only; any sender that is not a Player gets the permission
 * error before any argument is read. The first argument selects help, multipliers, levels or
 * toggle, each gated by its own moxieskills.command.player node, and an empty argument list shows
 * help. The toggle branch picks its form by argument count and checks an optional true or false
 * state before calling ModulePlayerToggles.
 */
package main.java.gmail.olliehayes96.moxieskills.commands;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerHelp;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerLevels;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerMultipliers;
import main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules.ModulePlayerToggles;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MoxieSkillsPlayerCommand implements CommandExecutor {

    private MoxieSkills plugin;

    public MoxieSkillsPlayerCommand(MoxieSkills instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mox")) {
            // Non-player senders receive the same permission-error text as players lacking a node,
            // not a separate message.
            if (!(sender instanceof Player)) {
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                return true;
            } else {

                // Must return before args[0] is read below, since an empty array would throw
                // ArrayIndexOutOfBoundsException.
                if (args.length == 0) {
                    if (sender.hasPermission("moxieskills.command.player.help")) {
                        new ModulePlayerHelp(plugin).runMethod(sender);
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                    return true;
                }

                if (args[0].equalsIgnoreCase("help")) {
                    if (sender.hasPermission("moxieskills.command.player.help")) {
                        new ModulePlayerHelp(plugin).runMethod(sender);
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                    return true;
                }

                if (args[0].equalsIgnoreCase("multipliers")) {
                    if (sender.hasPermission("moxieskills.command.player.multipliers")) {
                        new ModulePlayerMultipliers(plugin).runMethod(sender);
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                    return true;
                }

                // No return after the module runs; the toggle comparison below cannot match
                // "levels", so control reaches the final return true.
                if (args[0].equalsIgnoreCase("levels")) {
                    if (sender.hasPermission("moxieskills.command.player.levels")) {
                        new ModulePlayerLevels(plugin).runMethod(sender);
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                }

                if (args[0].equalsIgnoreCase("toggle")) {
                    if (sender.hasPermission("moxieskills.command.player.toggles")) {
                        // With no second argument, toggle shows the player help instead of calling
                        // ModulePlayerToggles.
                        if (args.length == 1) {
                            new ModulePlayerHelp(plugin).runMethod(sender);
                        } else if (args.length == 2) {
                            // Two arguments pass null as the state, leaving ModulePlayerToggles to
                            // handle the case where no state was given.
                            new ModulePlayerToggles(plugin).runMethod(sender, args[1], null);
                        } else {
                            try {
                                // Any arguments after args[2] are ignored. The state must be "true"
                                // or "false" in any letter case; any other text is refused.
                                if (!args[2].equalsIgnoreCase("true") && !args[2].equalsIgnoreCase("false")) {
                                    // The exception is thrown only to jump to the catch below and
                                    // share its booleanerrormessage reply; "toggle a yes" is
                                    // refused, while "toggle a TRUE" passes true because
                                    // Boolean.parseBoolean ignores case.
                                    throw new NumberFormatException(args[2]);
                                }
                                new ModulePlayerToggles(plugin).runMethod(sender, args[1], Boolean.parseBoolean(args[2]));
                            } catch (NumberFormatException e) {
                                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("booleanerrormessage")));
                            }
                        }
                    } else {
                        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
                        return true;
                    }
                }

            }
        }
        // Unknown first arguments and the levels branch end here; every path returns true, so
        // Bukkit never prints the command usage.
        return true;
    }

}
