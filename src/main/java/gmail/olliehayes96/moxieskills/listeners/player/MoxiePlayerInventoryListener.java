package main.java.gmail.olliehayes96.moxieskills.listeners.player;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Keeps the skills journal (SkillMenuInventory) read-only: clicks in it are cancelled.
 */
public class MoxiePlayerInventoryListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (e.getInventory().getTitle().contains("MoxieSkills Journal")) {
            e.setCancelled(true);
        }
    }
}
