// Stand-in host (not a Minecraft server): a plain inventory of numbered slots.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HostInventory implements PlayerInventory {
    private final ItemStack[] items;
    private final InventoryType type;
    private final String title;

    public HostInventory(int size, InventoryType type, String title) {
        this.items = new ItemStack[size];
        this.type = type;
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // The stack passed in is stored as it is, so changing it later changes the slot, where
        // CraftBukkit stores a copy.
        items[index] = item;
    }

    /** Fills similar stacks up to their maximum first, then empty slots. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            int amount = stack.getAmount();
            int max = stack.getType().getMaxStackSize();
            // Slots are taken in index order, so an empty slot ahead of a partly filled similar
            // stack is used first; CraftBukkit tops up partial stacks anywhere before using empty
            // ones.
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = stack.clone();
                    items[slot].setAmount(Math.min(max, amount));
                    amount -= items[slot].getAmount();
                } else if (items[slot].isSimilar(stack) && items[slot].getAmount() < max) {
                    int moved = Math.min(max - items[slot].getAmount(), amount);
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }
}
