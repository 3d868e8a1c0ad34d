// Stand-in host (not a Minecraft server): the console, an op sender that prints what it receives.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class HostConsole implements ConsoleCommandSender {
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private final HostServer server;

    HostConsole(HostServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String name) {
        return server.hasPermission(new HashMap<String, Boolean>(), true, name);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
