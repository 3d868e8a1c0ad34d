/*
 * Removes a leaving player from the plugin's player handler, the counterpart of the registration
 * made when the player joins.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.player;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Player Quit Listener to remove the player from the player handler
 */
public class MoxiePlayerQuitListener implements Listener {

    /**
     * Set by the constructor and used only to reach the player handler.
     */
    private MoxieSkills plugin;

    public MoxiePlayerQuitListener(MoxieSkills instance) {
        plugin = instance;
    }

    @EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {

        Player player = e.getPlayer();

		plugin.getPlayerHandler().removeUser(player);
	}
}
