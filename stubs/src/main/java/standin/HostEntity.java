// Stand-in host (not a Minecraft server): a plain living entity whose state the host and tests set directly.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class HostEntity implements LivingEntity {
    private final EntityType type;
    public Location location;
    public double health = 20;
    public float fallDistance;
    public Entity vehicle;
    public Player killer;
    public EntityDamageEvent lastDamageCause;

    public HostEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public Player getKiller() {
        return killer;
    }
}
