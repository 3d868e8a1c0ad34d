// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    String getName();

    Entity spawnEntity(Location location, EntityType type);
}
