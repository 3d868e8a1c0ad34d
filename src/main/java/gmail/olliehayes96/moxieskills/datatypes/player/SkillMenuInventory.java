/*
 * Builds and shows a chest-style skill journal for one player. The constructor makes a 27-slot
 * inventory owned by the player and hands it to refreshSkillMenu. That method wipes the inventory
 * and fills one slot per skill with an icon whose name and lore come from SkillHandler settings
 * and the player's profile, then opens it for the player. Skills are placed in SkillType
 * declaration order with ALL skipped, so the sixteen skills take slots 0 to 15 and slots 16 to 26
 * stay empty. SkillHandler.loadSkills must have run first, because getSkill returns null for a
 * type it has not loaded.
 */
package main.java.gmail.olliehayes96.moxieskills.datatypes.player;

import java.util.ArrayList;
import java.util.List;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkillMenuInventory {

	private MoxieSkills plugin;

	/**
	 * Constructing the object is what opens the menu; the inventory built here is not stored in a
	 * field, so a later refresh needs the caller to supply an Inventory.
	 */
	public SkillMenuInventory(Player player, MoxieSkills instance) {

		this.plugin = instance;

		// 27 slots make three rows of nine, and the title is framed by black star characters.
		Inventory skillMenu = Bukkit.createInventory(player, 27, ChatColor.BLACK + " \u2726 " + "MoxieSkills Journal"
				+ ChatColor.BLACK + " \u2726 ");

		refreshSkillMenu(player, skillMenu);

	}

	/**
	 * Rebuilds the contents of the given inventory in place, opens it for the player and returns
	 * that same inventory.
	 */
	public Inventory refreshSkillMenu(Player player, Inventory inventory) {

		MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);

		// Clearing first stops items from an earlier fill lingering in slots this pass does not
		// write.
		inventory.clear();

		int counter = 0;

		// values() follows declaration order, so ATTACK lands in slot 0, STRENGTH in slot 1 and so
		// on; ALL has no Skill settings and gets no slot.
		for (SkillType skillType : SkillType.values()) {
			if (!skillType.equals(SkillType.ALL)) {

				ItemStack menuItem;

				if (skillType == SkillType.AGILITY) {
					menuItem = new ItemStack(Material.CHAINMAIL_BOOTS, 1);
				} else if (skillType == SkillType.ARCHERY) {
					menuItem = new ItemStack(Material.BOW, 1);
				} else if (skillType == SkillType.ATTACK) {
					menuItem = new ItemStack(Material.DIAMOND_SWORD, 1);
				} else if (skillType == SkillType.CONSTITUTION) {
					menuItem = new ItemStack(Material.GOLDEN_APPLE, 1);
				} else if (skillType == SkillType.COOKING) {
					menuItem = new ItemStack(Material.GRILLED_PORK, 1);
				} else if (skillType == SkillType.CRAFTING) {
					menuItem = new ItemStack(Material.WORKBENCH, 1);
				} else if (skillType == SkillType.DEFENCE) {
					menuItem = new ItemStack(Material.IRON_DOOR, 1);
				} else if (skillType == SkillType.ENCHANTING) {
					menuItem = new ItemStack(Material.ENCHANTMENT_TABLE, 1);
				} else if (skillType == SkillType.FISHING) {
					menuItem = new ItemStack(Material.FISHING_ROD, 1);
				} else if (skillType == SkillType.HERBLORE) {
					menuItem = new ItemStack(Material.WATER_LILY, 1);
				} else if (skillType == SkillType.HORSEMANSHIP) {
					menuItem = new ItemStack(Material.GOLD_PLATE, 1);
				} else if (skillType == SkillType.MINING) {
					menuItem = new ItemStack(Material.DIAMOND_PICKAXE, 1);
				} else if (skillType == SkillType.SMELTING) {
					menuItem = new ItemStack(Material.IRON_INGOT, 1);
				} else if (skillType == SkillType.STRENGTH) {
					menuItem = new ItemStack(Material.FIREBALL, 1);
				} else if (skillType == SkillType.SWIMMING) {
					menuItem = new ItemStack(Material.DIAMOND_HELMET, 1);
				} else if (skillType == SkillType.WOODCUTTING) {
					menuItem = new ItemStack(Material.DIAMOND_AXE, 1);
				} else {
					menuItem = new ItemStack(Material.APPLE, 1);
				}

				ItemMeta meta = menuItem.getItemMeta();
				// getColour returns the configured colour with a '%' prefix, which this call turns
				// into a chat colour code; for example colour "c" and display name "Attack" give
				// "%c • Attack • " before translation.
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('%',
						plugin.getSkillHandler().getSkill(skillType).getColour() + " \u2022 "
								+ plugin.getSkillHandler().getSkill(skillType).getDisplayName() + " \u2022 "));

				List<String> formattedSkillDescription = new ArrayList<>();

				formattedSkillDescription.add(ChatColor.GRAY + "Level: " + ChatColor.translateAlternateColorCodes('%',
						plugin.getSkillHandler().getSkill(skillType).getColour()
								+ moxiePlayer.getProfile().getSkillLvl(skillType)));
				formattedSkillDescription
						.add(ChatColor.GRAY + "Exp: "
								+ ChatColor.translateAlternateColorCodes('%',
										plugin.getSkillHandler().getSkill(skillType).getColour() + moxiePlayer
												.getProfile().getSkillXP(skillType).toString()));

				meta.setLore(formattedSkillDescription);
				menuItem.setItemMeta(meta);
				// counter advances only when an item is placed, so the skipped ALL leaves no gap
				// between slots.
				inventory.setItem(counter, menuItem);
				counter++;
			}
		}

		// Opening here means every refresh also reopens the view for the player.
		player.openInventory(inventory);

		return inventory;
	}

}
