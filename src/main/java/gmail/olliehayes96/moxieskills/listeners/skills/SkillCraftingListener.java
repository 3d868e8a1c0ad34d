/*
 * Awards crafting XP when a player takes an item from the result slot of the player's own crafting
 * grid or a crafting table. A normal click pays at once for the result stack, as long as it can
 * join whatever the cursor holds. A shift-click copies the inventory and counts the gain one tick
 * later, since the crafted items are placed only after the event. The per-item value comes from
 * the material name key, or else the numeric id key, times the number of items.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import com.google.common.base.Objects;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class SkillCraftingListener extends SkillListener {

    public SkillCraftingListener(MoxieSkills instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onInventoryClickEvent(InventoryClickEvent event) {

        if (event.getInventory() == null) return;

        // Clicks outside a result slot never award crafting XP.
        if (event.getSlotType() != InventoryType.SlotType.RESULT) return;

        switch (event.getInventory().getType()) {
            case CRAFTING:
                PlayerCraft(event);
                break;
            // The inventory crafting grid and the crafting table share the same handling.
            case WORKBENCH:
                PlayerCraft(event);
                break;
        }
    }

    public void PlayerCraft(InventoryClickEvent e) {

        ItemStack toCraft = e.getCurrentItem();
        ItemStack toStore = e.getCursor();

        Player player = (Player) e.getWhoClicked();

        MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);

        SkillType skill = SkillType.CRAFTING;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

        String name = e.getCurrentItem().getType().name();
        Integer id = e.getCurrentItem().getTypeId();
        String stringid = id.toString();
        // Items with a nonzero data value use an "id:data" key, for example "35:14", while data 0
        // keeps the plain id.
        if(e.getCurrentItem().getData().getData() != 0) {
            stringid = stringid + ":" + e.getCurrentItem().getData().getData();
        }

        // When the material name is a key, the id key is never consulted.
        if (plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(name)) {
            if (e.isShiftClick()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            } else if (isStackSumLegal(toCraft, toStore)) {
                int newItemsCount = toCraft.getAmount();
                moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(name) * newItemsCount);
            }
        } else if (plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(stringid)) {
            if (e.isShiftClick()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            } else if (isStackSumLegal(toCraft, toStore)) {
                int newItemsCount = toCraft.getAmount();
                moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(stringid) * newItemsCount);

            }
        }
    }

    // Compares the inventory one tick later to count the items moved in by a shift-click
    private void schedulePostDetection(final HumanEntity player, final ItemStack compareItem, final SkillType skill) {

        final ItemStack[] preInv = player.getInventory().getContents();

        // Cloning every non-null slot fixes the before amounts, so later in-place changes to the
        // live stacks cannot alter the comparison.
        for (int i = 0; i < preInv.length; i++)
            preInv[i] = preInv[i] != null ? preInv[i].clone() : null;

        // The scheduled task fires one tick later on the main server thread, once the shift-click
        // has finished moving the crafted items.
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {

                MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser((Player) player);

                ItemStack[] postInv = player.getInventory().getContents();
                int newItemsCount = 0;

                for (int i = 0; i < preInv.length; i++) {

                    ItemStack pre = preInv[i];
                    ItemStack post = postInv[i];

                    // Only slots that now hold the crafted item and previously held it or were
                    // empty add to the count. For example, 3 rising to 12 adds 9 and empty to 4
                    // adds 4, while a slot that held another item adds nothing.
                    if (hasSameItem(compareItem, post) && (hasSameItem(
                            compareItem, pre) || pre == null)) {
                        newItemsCount += post.getAmount()
                                - (pre != null ? pre.getAmount() : 0);
                    }
                }

                if (newItemsCount > 0) {

                    if (plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(compareItem.getType().name())) {
                        moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(compareItem.getType().name()) * newItemsCount);
                    } else if (plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(String.valueOf(compareItem.getTypeId()))) {
                        moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(String.valueOf(compareItem.getTypeId())) * newItemsCount);
                    }
                }
            }
        }, 1);
    }

    private boolean hasSameItem(ItemStack first, ItemStack second) {

        // Null matches only null, and a null against an item never matches. Otherwise type id,
        // durability, data and enchantments must all be equal.
        if (first == null) return second == null;
        if (second == null) return first == null;
        return first.getTypeId() == second.getTypeId() && first.getDurability() == second.getDurability() && Objects.equal(first.getData(), second.getData()) && Objects.equal(first.getEnchantments(), second.getEnchantments());
    }

    private boolean isStackSumLegal(ItemStack first, ItemStack second) {
        // An empty cursor or result always counts as fitting; otherwise the cursor must hold the
        // same item.
        if (first == null || second == null || second.getType() == Material.AIR) {
            return true;
        }

        return hasSameItem(first, second) && first.getAmount() + second.getAmount() <= first.getType()
                .getMaxStackSize();
    }
}
