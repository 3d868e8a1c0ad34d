// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.boss;

import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {
    String getTitle();

    void setTitle(String title);

    double getProgress();

    /** Between 0.0 and 1.0, or IllegalArgumentException. */
    void setProgress(double progress);

    void addPlayer(Player player);

    void removeAll();

    List<Player> getPlayers();
}
