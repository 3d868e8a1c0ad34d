// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls, and the
// materials its menus, default files and tests name, with their 1.12 numeric ids.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), SAND(12), GRAVEL(13), GOLD_ORE(14),
    IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), GLASS(20), LAPIS_ORE(21), WOOL(35), GOLD_BLOCK(41),
    IRON_BLOCK(42), TORCH(50), CHEST(54), DIAMOND_ORE(56), WORKBENCH(58), CROPS(59), SOIL(60), FURNACE(61),
    IRON_DOOR_BLOCK(71), REDSTONE_ORE(73), SUGAR_CANE_BLOCK(83), PUMPKIN(86), MELON_BLOCK(103), WATER_LILY(111),
    NETHER_WARTS(115), ENCHANTMENT_TABLE(116), COCOA(127), EMERALD_ORE(129), CARROT(141), POTATO(142),
    GOLD_PLATE(147), QUARTZ_ORE(153), LOG_2(162), BEETROOT_BLOCK(207),
    IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), IRON_AXE(258, 1), APPLE(260), BOW(261, 1), ARROW(262), COAL(263),
    DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1), WOOD_SWORD(268, 1), WOOD_SPADE(269, 1),
    WOOD_PICKAXE(270, 1), WOOD_AXE(271, 1), STONE_SWORD(272, 1), STONE_SPADE(273, 1), STONE_PICKAXE(274, 1),
    STONE_AXE(275, 1), DIAMOND_SWORD(276, 1), DIAMOND_SPADE(277, 1), DIAMOND_PICKAXE(278, 1), DIAMOND_AXE(279, 1),
    STICK(280), BOWL(281), GOLD_SWORD(283, 1), GOLD_PICKAXE(285, 1), GOLD_AXE(286, 1), STRING(287), FEATHER(288),
    WOOD_HOE(290, 1), STONE_HOE(291, 1), IRON_HOE(292, 1), DIAMOND_HOE(293, 1), GOLD_HOE(294, 1), SEEDS(295),
    WHEAT(296), BREAD(297), CHAINMAIL_BOOTS(305, 1), DIAMOND_HELMET(310, 1), PORK(319), GRILLED_PORK(320),
    GOLDEN_APPLE(322), IRON_DOOR(330), CLAY_BALL(337), FISHING_ROD(346, 1), RAW_FISH(349), COOKED_FISH(350),
    INK_SACK(351), RAW_BEEF(363), COOKED_BEEF(364), RAW_CHICKEN(365), COOKED_CHICKEN(366), FIREBALL(385),
    BAKED_POTATO(393), RABBIT(411), COOKED_RABBIT(412), MUTTON(423), COOKED_MUTTON(424), SHIELD(442, 1);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
    private final int id;
    private final int maxStack;

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
        }
    }

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    /** A numeric id, or a name in any case with spaces for underscores; null when nothing matches. */
    public static Material matchMaterial(String name) {
        try {
            // A null name throws NullPointerException here, where Bukkit rejects it with
            // IllegalArgumentException.
            return getMaterial(Integer.parseInt(name.trim()));
        } catch (NumberFormatException notAnId) {
            try {
                // Bukkit also strips characters other than letters, digits and underscores, but
                // this keeps them, so "iron ingot!" gives null here and IRON_INGOT there.
                return valueOf(name.trim().toUpperCase(Locale.ENGLISH).replaceAll("\\s+", "_"));
            } catch (IllegalArgumentException unknown) {
                return null;
            }
        }
    }
}
