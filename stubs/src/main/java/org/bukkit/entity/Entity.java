// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {
    EntityType getType();

    Location getLocation();

    World getWorld();

    Server getServer();

    float getFallDistance();

    boolean isInsideVehicle();

    Entity getVehicle();

    EntityDamageEvent getLastDamageCause();
}
