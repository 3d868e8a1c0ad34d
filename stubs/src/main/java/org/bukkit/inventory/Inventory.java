// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    String getTitle();

    InventoryType getType();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Returns the items that did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    void clear();
}
