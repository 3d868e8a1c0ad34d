// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
