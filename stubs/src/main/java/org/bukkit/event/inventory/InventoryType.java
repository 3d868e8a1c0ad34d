// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, FURNACE, WORKBENCH, CRAFTING, ENCHANTING, PLAYER;

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE, FUEL
    }
}
