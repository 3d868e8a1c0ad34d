/*
 * Pairs a Bukkit Player with the Profile built for that player's name, which loads the stored
 * stats during construction. setPlayer swaps in a newer Player object while keeping the same
 * Profile.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.events.experience.XPGainEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MoxiePlayer {

    private MoxieSkills plugin;
    private Player player;
    private Profile profile;

    public MoxiePlayer(Player p, MoxieSkills instance) {
        String playerName = p.getName();
        player = p;
        plugin = instance;
        profile = new Profile(playerName, plugin);
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Leaves the profile untouched; it only builds an XPGainEvent for this player and skill and
     * dispatches it through the server's plugin manager.
     */
    public void addXP(SkillType tskill, Double xp) {
        XPGainEvent event = new XPGainEvent(player, tskill, xp, plugin);
        Bukkit.getServer().getPluginManager().callEvent(event);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
