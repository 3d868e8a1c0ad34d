// Stand-in host (not a Minecraft server): a horse that a player can ride.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

public class HostHorse extends HostEntity implements Horse {
    public HostHorse(Location location) {
        super(EntityType.HORSE, location);
    }
}
