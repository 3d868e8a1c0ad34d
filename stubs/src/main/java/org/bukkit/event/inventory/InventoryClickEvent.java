// Stand-in for the Bukkit 1.12 API (not the real library): only the members this project calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final InventoryType.SlotType slotType;
    private final ItemStack current;
    private final ItemStack cursor;
    private final boolean shiftClick;
    /**
     * Only a flag here; in Bukkit, setCancelled also sets the event result to DENY.
     */
    private boolean cancelled;

    /** The inventory is the top one of the view; current is the clicked slot's item. */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, InventoryType.SlotType slotType,
            ItemStack current, ItemStack cursor, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slotType = slotType;
        this.current = current;
        this.cursor = cursor;
        this.shiftClick = shiftClick;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    /**
     * Returned as given even for an OUTSIDE slot, where Bukkit's getCurrentItem returns null.
     */
    public ItemStack getCurrentItem() {
        return current;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
