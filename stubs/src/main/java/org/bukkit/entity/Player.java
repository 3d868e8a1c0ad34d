// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    void kickPlayer(String message);

    int getTotalExperience();

    void setTotalExperience(int exp);

    void giveExp(int amount);
}
