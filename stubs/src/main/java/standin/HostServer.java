// Stand-in host (not a Minecraft server): a plain in-process server that loads one plug-in, keeps players
// online, delivers events and commands, counts ticks and holds the services, such as the plain economy.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class HostServer implements Server, ServicesManager {
    public final File folder;
    public final HostPluginManager pluginManager = new HostPluginManager();
    public final HostScheduler scheduler = new HostScheduler();
    public final HostConsole console = new HostConsole(this);
    public final HostWorld world = new HostWorld("world");
    public final HostEconomy economy = new HostEconomy();
    public final List<HostBossBar> bossBars = new CopyOnWriteArrayList<HostBossBar>();
    private final Map<String, HostPlayer> online = Collections.synchronizedMap(new LinkedHashMap<String, HostPlayer>());
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<String, String> permissionDefaults = new HashMap<String, String>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    private HostServer(File folder) {
        this.folder = folder;
    }

    /** Starts a server in the folder, with the plain economy registered as the Economy service. */
    public static HostServer start(File folder) {
        HostServer server = new HostServer(folder);
        Bukkit.setServer(server);
        server.register(Economy.class, server.economy, null, ServicePriority.Normal);
        return server;
    }

    /** Loads the plug-in from a jar or classes folder, registers its commands and permissions, and enables it. */
    public JavaPlugin load(File file) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.loadPlugin(this, file, new File(folder, "plugins"));
        pluginManager.add(plugin);
        for (String name : plugin.getDescription().getCommands().keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
        }
        permissionDefaults.putAll(plugin.getDescription().getPermissionDefaults());
        plugins.add(plugin);
        System.out.println("[Server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-ins, lets running async tasks end, and drops the players without quit events. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            System.out.println("[Server] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        plugins.clear();
        scheduler.shutdown();
        online.clear();
    }

    public HostPlayer join(String name, boolean op) {
        HostPlayer player = new HostPlayer(this, name, op);
        online.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(Player player) {
        if (online.get(player.getName()) == player) {
            pluginManager.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
            online.remove(player.getName());
        }
    }

    public void tick() {
        scheduler.tick();
    }

    /** The node's grant if the sender has one, else its plugin.yml default; undeclared nodes need op. */
    boolean hasPermission(Map<String, Boolean> grants, boolean op, String node) {
        String key = node.toLowerCase();
        if (grants.containsKey(key)) {
            return grants.get(key);
        }
        String def = permissionDefaults.get(key);
        if (def == null || def.equals("op")) {
            return op;
        }
        return def.equals("not op") ? !op : def.equals("true");
    }

    @Override
    public HostPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public HostScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public HostConsole getConsoleSender() {
        return console;
    }

    @Override
    public String getIp() {
        return "";
    }

    @Override
    public int getPort() {
        // Fixed here, where a real server returns the port it was configured with.
        return 25565;
    }

    @Override
    public Collection<HostPlayer> getOnlinePlayers() {
        synchronized (online) {
            // A modifiable snapshot, where a 1.12 server returns an unmodifiable live view of the
            // player list.
            return new ArrayList<HostPlayer>(online.values());
        }
    }

    /** An online player by name in any case, else the one whose name starts with it. */
    @Override
    public HostPlayer getPlayer(String name) {
        // Among prefix matches this takes the first in join order, where Bukkit takes the one
        // whose name is closest in length to the argument.
        HostPlayer found = null;
        for (HostPlayer player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public int broadcastMessage(String message) {
        Collection<HostPlayer> players = getOnlinePlayers();
        for (HostPlayer player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    /** Runs a plugin.yml command for the sender; an exception in it is logged and the sender told. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and any size is accepted, where Bukkit keeps the holder and rejects
        // sizes that are not a multiple of 9.
        return new HostInventory(size, InventoryType.CHEST, title);
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        // Colour, style and flags are not kept, unlike a real server's bar.
        HostBossBar bar = new HostBossBar(title);
        bossBars.add(bar);
        return bar;
    }

    @Override
    public File getUpdateFolderFile() {
        return new File(folder, "plugins/update");
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // A later provider for the same service replaces the earlier one whatever its priority;
        // Bukkit keeps all of them and returns the one with the highest priority.
        services.put(service, new RegisteredServiceProvider<T>(service, provider, priority, plugin));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }
}
