// Stand-in host (not a Minecraft server): a firework entity that keeps its meta.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class HostFirework extends HostEntity implements Firework {
    private FireworkMeta meta = new HostItemMeta();

    public HostFirework(Location location) {
        super(EntityType.FIREWORK, location);
    }

    @Override
    public FireworkMeta getFireworkMeta() {
        return (FireworkMeta) meta.clone();
    }

    @Override
    public void setFireworkMeta(FireworkMeta fireworkMeta) {
        meta = (FireworkMeta) fireworkMeta.clone();
    }
}
