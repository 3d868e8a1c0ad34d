// Stand-in host (not a Minecraft server): a world that only keeps the entities spawned in it.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class HostWorld implements World {
    public final List<HostEntity> entities = new CopyOnWriteArrayList<HostEntity>();
    private final String name;

    public HostWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public HostEntity spawnEntity(Location location, EntityType type) {
        HostEntity entity = type == EntityType.HORSE ? new HostHorse(location)
                : type == EntityType.FIREWORK ? new HostFirework(location) : new HostEntity(type, location);
        // Spawning only lists the entity, unlike Bukkit, which puts a live one in the world.
        entities.add(entity);
        return entity;
    }
}
