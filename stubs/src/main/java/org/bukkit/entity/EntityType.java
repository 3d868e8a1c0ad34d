// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON, SPIDER, CREEPER, ENDERMAN, BLAZE, WITCH, SLIME, COW, PIG, SHEEP, CHICKEN, WOLF, OCELOT,
    HORSE, PARROT, FIREWORK
}
