/*
 * Greets each joining player and registers them with the plugin's player handler, so the skill
 * listeners can look up that player's data later. Players who hold the admin update permission are
 * also told when the plugin reports that an update is available.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.player;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Player Join Listener to instance PlayerLevel Data
 */
public class MoxiePlayerJoinListener implements Listener {

    private MoxieSkills plugin;

    public MoxiePlayerJoinListener(MoxieSkills instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        Player player = e.getPlayer();

        if (player.hasPermission("moxieskills.command.admin.update") && plugin.isUpdate())
            player.sendMessage(ChatColor.YELLOW + "Update for MoxieSkills available. Type " + ChatColor.GOLD + "'/moxieadmin update'" + ChatColor.YELLOW + " to update!");

        // The player is registered after the update notice; the skill listeners call getUser for
        // this player from this point on.
        plugin.getPlayerHandler().addUser(player);
    }
}
