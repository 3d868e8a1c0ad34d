package main.java.gmail.olliehayes96.moxieskills.functions;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

/**
 * Shows a status line and a percentage on one boss bar per player.
 */
public class MobBarAPI {

    private MoxieSkills plugin;
    private Map<String, BossBar> bars = new HashMap<>();

    public MobBarAPI(MoxieSkills plugin) {
        this.plugin = plugin;
    }

    /**
     * Percentages outside 0 to 100 are shown as the nearest end. With reset, the player's bar is
     * replaced by a new one.
     */
    public void setStatus(Player player, String text, int percent, boolean reset) throws IllegalArgumentException,
            SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException, NoSuchFieldException {
        BossBar bar = bars.get(player.getName());
        if (bar == null || reset) {
            if (bar != null) {
                bar.removeAll();
            }
            bar = plugin.getServer().createBossBar(text, BarColor.BLUE, BarStyle.SOLID);
            bars.put(player.getName(), bar);
        }
        bar.setTitle(text);
        bar.setProgress(Math.max(0, Math.min(100, percent)) / 100.0);
        bar.addPlayer(player);
    }
}
