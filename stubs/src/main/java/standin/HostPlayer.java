// Stand-in host (not a Minecraft server): an online player with a real inventory; every message it receives
// is kept and printed with its name.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HostPlayer extends HostEntity implements Player {
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    public final HostInventory inventory = new HostInventory(36, InventoryType.PLAYER, "container.inventory");
    public boolean op;
    public boolean blocking;
    public int totalExperience;
    /** The experience level, and the points gained towards the next one. */
    public int level;
    public int levelPoints;
    public Inventory openInventory;
    public String kickMessage;
    private final HostServer server;
    private final String name;
    private final Map<String, Boolean> grants = new HashMap<String, Boolean>();

    HostPlayer(HostServer server, String name, boolean op) {
        super(EntityType.PLAYER, new Location(server.world, 0, 64, 0));
        this.server = server;
        this.name = name;
        this.op = op;
    }

    /** Grants or takes away a node, overriding its plugin.yml default. */
    public void setPermission(String node, boolean value) {
        grants.put(node.toLowerCase(), value);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(grants, op, node);
    }

    @Override
    public HostInventory getInventory() {
        return inventory;
    }

    /** The first hotbar slot's item, or air. */
    @Override
    public ItemStack getItemInHand() {
        ItemStack held = inventory.getItem(0);
        return held == null ? new ItemStack(Material.AIR, 0) : held;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }

    /** Prints what the player sees: the title, and each item's name and lore. */
    @Override
    public InventoryView openInventory(final Inventory opened) {
        openInventory = opened;
        System.out.println("[" + name + "] opens " + ChatColor.stripColor(opened.getTitle()));
        for (ItemStack item : opened.getContents()) {
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                System.out.println("[" + name + "]   " + ChatColor.stripColor(meta.getDisplayName() + " " + meta.getLore()));
            }
        }
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return opened;
            }
        };
    }

    /** Kicking makes the player quit. */
    @Override
    public void kickPlayer(String message) {
        kickMessage = message;
        System.out.println("[Server] " + name + " was kicked: " + ChatColor.stripColor(message));
        server.quit(this);
    }

    @Override
    public int getTotalExperience() {
        return totalExperience;
    }

    @Override
    public void setTotalExperience(int exp) {
        totalExperience = exp;
    }

    /**
     * Adds to the total and fills the bar, levelling up as a 1.12 server does: a level costs
     * 7 + 2 x level points below 15, 37 + 5 x (level - 15) below 30, then 112 + 9 x (level - 30).
     */
    @Override
    public void giveExp(int amount) {
        totalExperience += amount;
        levelPoints += amount;
        int cost;
        while (levelPoints >= (cost = level >= 30 ? 112 + 9 * (level - 30) : level >= 15 ? 37 + 5 * (level - 15) : 7 + 2 * level)) {
            levelPoints -= cost;
            level++;
        }
    }
}
