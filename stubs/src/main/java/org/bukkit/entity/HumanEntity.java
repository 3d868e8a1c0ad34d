// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, AnimalTamer, InventoryHolder {
    PlayerInventory getInventory();

    ItemStack getItemInHand();

    boolean isBlocking();

    InventoryView openInventory(Inventory inventory);
}
