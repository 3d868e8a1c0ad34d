/*
 * Awards SMELTING XP when a player takes items out of a furnace result slot. onInventoryClickEvent
 * passes only furnace result-slot clicks to onPlayerSmelt, which looks up the result item first by
 * material name, then by numeric ID with ":data" appended when the data value is nonzero. A normal
 * click awards value × result amount if the result fits onto the cursor, as judged by
 * isStackSumLegal. A shift-click instead goes to schedulePostDetection, which snapshots the
 * inventory and, one tick later, counts how many matching items arrived. hasSameItem is the
 * item-equality test shared by both paths.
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

public class SkillSmeltingListener extends SkillListener {
    public SkillSmeltingListener(MoxieSkills instance) {
        super.plugin = instance;
    }

    /**
     * LOWEST priority with no ignoreCancelled, so this handler also sees clicks that are later
     * cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInventoryClickEvent(InventoryClickEvent event) {
        // Clicks on input or fuel slots stop here, so only taking the output counts.
        if (event.getInventory() == null
                || event.getSlotType() != InventoryType.SlotType.RESULT) {
            return;
        }
        // Only FURNACE inventories have a case; other inventories with a result slot fall through
        // and award nothing.
        switch (event
                .getInventory()
                .getType()) {
            case FURNACE:
                onPlayerSmelt(event);
                break;
        }
    }

    public void onPlayerSmelt(InventoryClickEvent e) {
        ItemStack toCraft = e.getCurrentItem();
        ItemStack toStore = e.getCursor();
        Player player = (Player) e.getWhoClicked();
        MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
                .getUser(player);
        SkillType skill = SkillType.SMELTING;
        //Does the player have permission and configuration to train the skill?
        if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
            return;
        // Two candidate keys, e.g. an item with ID 5 and data 2 gives the name key plus "5:2",
        // while data 0 gives just "5".
        String name = e.getCurrentItem()
                .getType()
                .name();
        Integer id = e.getCurrentItem()
                .getTypeId();
        String stringid = id.toString();
        if (e.getCurrentItem()
                .getData()
                .getData() != 0) {
            stringid += ":"
                    + e.getCurrentItem()
                    .getData()
                    .getData();
        }
        // The name key is tried first; the ID key is consulted only when no name entry exists.
        if (plugin.getSkillHandler()
                .getSkill(skill)
                .getExperience()
                .containsKey(name)) {
            // A shift-click sends the result into the inventory rather than the cursor, so the
            // cursor-fit test cannot tell how many items moved.
            if (e.isShiftClick()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            } else {
                // A normal click awards XP only if the result stack fits onto the cursor stack.
                // For example, 10 on the cursor plus a result of 5 (15 ≤ 64) awards 5 × value,
                // while 60 + 10, or a different item on the cursor, awards nothing. A null stack on
                // either side, or an empty cursor, counts as fitting.
                if (isStackSumLegal(toCraft, toStore)) {
                    // The whole result stack is counted, since a fitting stack moves to the cursor
                    // in full.
                    int newItemsCount = toCraft.getAmount();
                    moxiePlayer.addXP(skill, plugin.getSkillHandler()
                            .getSkill(skill)
                            .getExperience()
                            .get(name)
                            * newItemsCount);
                }
            }
        } else if (plugin.getSkillHandler()
                .getSkill(skill)
                .getExperience()
                .containsKey(stringid)) {
            if (e.isShiftClick()) {
                schedulePostDetection(player, e.getCurrentItem(), skill);
            } else {
                if (isStackSumLegal(toCraft, toStore)) {
                    int newItemsCount = toCraft.getAmount();
                    moxiePlayer.addXP(skill, plugin.getSkillHandler()
                            .getSkill(skill)
                            .getExperience()
                            .get(stringid)
                            * newItemsCount);

                }
            }
        }
    }

    // Compares the inventory one tick later to count the items moved in by a shift-click
    private void schedulePostDetection(final HumanEntity player,
                                       final ItemStack compareItem, final SkillType skill) {
        ItemStack[] preInv = player
                .getInventory()
                .getContents();
        // One tick gives the server time to carry out the shift-click move before the inventory is
        // compared.
        int ticks = 1;
        for (int i = 0; i < preInv.length; i++) {
            // Each stack is cloned so the snapshot keeps its amounts from click time.
            preInv[i] = preInv[i] != null ? preInv[i].clone() : null;
        }
        Bukkit.getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
                                .getUser((Player) player);
                        ItemStack[] postInv = player
                                .getInventory()
                                .getContents();
                        int newItemsCount = 0;
                        for (int i = 0; i < preInv.length; i++) {
                            ItemStack pre = preInv[i];
                            ItemStack post = postInv[i];
                            // A slot counts when it now holds the result item and before held the
                            // same item or nothing; e.g. 10 before and 25 after adds 15, empty
                            // before and 64 after adds 64, and a slot that held a different item
                            // is skipped.
                            if (hasSameItem(compareItem, post)
                                    && (hasSameItem(compareItem, pre) || pre == null)) {
                                newItemsCount += post.getAmount()
                                        - (pre != null ? pre.getAmount() : 0);
                            }
                        }
                        // Per-slot differences can be negative and offset gains, so only a
                        // positive net total awards XP.
                        if (newItemsCount > 0) {
                            if (plugin.getSkillHandler()
                                    .getSkill(skill)
                                    .getExperience()
                                    .containsKey(compareItem
                                            .getType()
                                            .name())) {
                                moxiePlayer.addXP(skill, plugin.getSkillHandler()
                                        .getSkill(skill)
                                        .getExperience()
                                        .get(compareItem
                                                .getType()
                                                .name())
                                        * newItemsCount);
                            } else if (plugin.getSkillHandler()
                                    .getSkill(skill)
                                    .getExperience()
                                    .containsKey(String.valueOf(compareItem.getTypeId()))) {
                                // Falls back to the numeric type ID string, with no data suffix
                                // appended.
                                moxiePlayer.addXP(skill, plugin.getSkillHandler()
                                        .getSkill(skill)
                                        .getExperience()
                                        .get(String.valueOf(compareItem.getTypeId()))
                                        * newItemsCount);
                            }
                        }
                    }
                }, ticks);
    }

    /**
     * Amounts are not compared, so stacks of different sizes match; two nulls are equal and
     * exactly one null is not.
     */
    private boolean hasSameItem(ItemStack first, ItemStack second) {
        if (first == null) {
            return second == null;
        }
        if (second == null) {
            return first == null;
        }
        return first.getTypeId() == second.getTypeId()
                && first.getDurability() == second.getDurability()
                && Objects.equal(first.getData(), second.getData())
                && Objects.equal(first.getEnchantments(), second.getEnchantments());
    }

    /**
     * True when the cursor is empty, or holds the same item and both amounts together fit within
     * the first stack's material maximum, e.g. 30 + 34 = 64 fits a 64-stack and 30 + 35 does not.
     */
    private boolean isStackSumLegal(ItemStack first, ItemStack second) {
        if (first == null || second == null || second.getType() == Material.AIR) {
            return true;
        }
        // The stack limit comes from the result item's material.
        return hasSameItem(first, second) && (first.getAmount() + second.getAmount() <= first
                .getType()
                .getMaxStackSize());
    }
}
