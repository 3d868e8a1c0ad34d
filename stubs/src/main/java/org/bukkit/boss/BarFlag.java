// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.boss;

public enum BarFlag {
    DARKEN_SKY, PLAY_BOSS_MUSIC, CREATE_FOG
}
