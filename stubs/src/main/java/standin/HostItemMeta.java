// Stand-in host (not a Minecraft server): item meta, with the firework parts.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public class HostItemMeta implements FireworkMeta {
    private String displayName;
    private List<String> lore;
    private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
    private int power;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    @Override
    public List<FireworkEffect> getEffects() {
        return new ArrayList<FireworkEffect>(effects);
    }

    @Override
    public int getPower() {
        return power;
    }

    @Override
    public void setPower(int power) {
        // Any value is kept here, where the Bukkit firework meta throws IllegalArgumentException
        // for a power below 0 or above 127.
        this.power = power;
    }

    @Override
    public HostItemMeta clone() {
        HostItemMeta copy = new HostItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.effects = new ArrayList<FireworkEffect>(effects);
        copy.power = power;
        return copy;
    }
}
