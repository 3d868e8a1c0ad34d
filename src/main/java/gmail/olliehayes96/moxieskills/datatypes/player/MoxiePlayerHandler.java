/*
 * Keeps one MoxiePlayer per player name, so a player who rejoins is matched by name and gets a
 * fresh Player reference instead of a new profile. removeUser is the only method here that saves a
 * profile, and it drops the entry afterwards.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.entity.Player;

public class MoxiePlayerHandler {

    private MoxieSkills plugin;
    private Map<String, MoxiePlayer> players;

    public MoxiePlayerHandler(MoxieSkills instance) {
        plugin = instance;
        players = new HashMap<>();
    }

    public Map<String, MoxiePlayer> getPlayers() {
        return players;
    }

    public void setPlayers(Map<String, MoxiePlayer> players) {
        this.players = players;
    }

    /**
     * Reuses the entry for this name with the Player refreshed, or creates one and registers it.
     */
    public MoxiePlayer addUser(Player player) {
        String playerName = player.getName();
        MoxiePlayer moxieplayer = players.get(playerName);
        if (moxieplayer != null) {
            moxieplayer.setPlayer(player);
        } else {
            moxieplayer = new MoxiePlayer(player, plugin);
            players.put(playerName, moxieplayer);
        }
        return moxieplayer;
    }

    /**
     * Lookup only: returns null for an unknown name and never creates an entry.
     */
    public MoxiePlayer getUser(Player player) {
        String playerName = player.getName();
        MoxiePlayer moxieplayer = players.get(playerName);
        if (moxieplayer != null) {
            moxieplayer.setPlayer(player);
        }
        return moxieplayer;
    }

    /**
     * For an unregistered name a MoxiePlayer is built first, so its profile is loaded and saved
     * straight back.
     */
    public void removeUser(Player player) {
        String playerName = player.getName();
        MoxiePlayer moxieplayer = players.get(playerName);
        if (moxieplayer != null) {
            moxieplayer.setPlayer(player);
        } else {
            moxieplayer = new MoxiePlayer(player, plugin);
        }
        moxieplayer.getProfile().saveProfile();
        players.remove(playerName);
    }
}
