package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class SkillHerbloreListener extends SkillListener {

	public SkillHerbloreListener(MoxieSkills instance) {
		super.plugin = instance;
	}

	/**
	 * Awards HERBLORE XP for breaking a listed block while holding a listed tool. Blocks carrying
	 * "xp_gained" metadata never award XP, nor do breaks that another plugin cancelled.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void PlayerFarm(BlockBreakEvent e) {
		//Skip blocks marked as having already given experience.
		if (e.getBlock().hasMetadata("xp_gained")) {
			return;
		}
		//Grab player
		Player player = e.getPlayer();
		SkillType skill = SkillType.HERBLORE;
		//Grab players MoxiePlayer
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
				.getUser(player);
		//Grab blockData and store it in two objects (Name & ID)
		String blockName = e.getBlock()
				.getType()
				.toString();
		// A block matches a config key by material name or by numeric ID. ":data" is appended only
		// when the data is nonzero, e.g. ID 59 with data 7 gives "59:7", and data 0 gives "59".
		Integer blockId = e.getBlock()
				.getType()
				.getId();
		String stringBlockId = blockId.toString();
		//Has additional data, build into ID
		if (e.getBlock()
				.getData() != 0) {
			stringBlockId += ":"
					+ e.getBlock()
					.getData();
		}
		//Does the player have permission and configuration to train the skill?
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
			return;

		//Does this skill's tool list include the player's current item in hand?
		if (!plugin.getSkillHandler()
				.getSkill(skill)
				.getTools()
				.contains(String.valueOf(player.getItemInHand()
						.getTypeId())))
			return;

		//Has this block been listed with an experience value?
		if (!plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.containsKey(blockName)
				&& !plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.containsKey(stringBlockId)) {
			return;
		}
		// The name key takes precedence. When both the name and the ID are listed, only the name's
		// value is awarded, never both.
		if (plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.containsKey(blockName)) {
			moxiePlayer.addXP(skill, plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.get(blockName));
		} else if (plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.containsKey(stringBlockId)) {
			moxiePlayer.addXP(skill, plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.get(stringBlockId));

		}
	}

	/**
	 * Awards HERBLORE XP for placing a listed block, using the same name/ID keys and tool check as
	 * breaking. MONITOR runs after every other priority, and a placement that was cancelled awards
	 * no XP.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void PlayerPlant(BlockPlaceEvent e) {
		//Skip blocks marked as having already given experience.
		if (e.getBlock().hasMetadata("xp_gained")) {
			return;
		}
		//Grab player
		Player player = e.getPlayer();
		SkillType skill = SkillType.HERBLORE;
		//Grab players MoxiePlayer
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
				.getUser(player);
		//Grab blockData and store it in two objects (Name & ID)
		String blockName = e.getBlock()
				.getType()
				.toString();
		Integer blockId = e.getBlock()
				.getType()
				.getId();
		String stringBlockId = blockId.toString();
		//Has additional data, build into ID
		if (e.getBlock()
				.getData() != 0) {
			stringBlockId += ":"
					+ e.getBlock()
					.getData();
		}
		//Does the player have permission and configuration to train the skill?
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
			return;

		//Does this skill's tool list include the player's current item in hand?
		if (!plugin.getSkillHandler()
				.getSkill(skill)
				.getTools()
				.contains(String.valueOf(player.getItemInHand()
						.getTypeId())))
			return;

		//Has this block been listed with an experience value?
		if (plugin.getSkillHandler()
						.getSkill(skill)
						.getExperience()
						.containsKey(blockName)
				|| plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.containsKey(stringBlockId)) {
			// As with breaking, the name key wins over the ID key, and exactly one value is
			// awarded.
			if (plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.containsKey(blockName)) {
				moxiePlayer.addXP(skill, plugin.getSkillHandler()
						.getSkill(skill)
						.getExperience()
						.get(blockName));
			} else if (plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.containsKey(stringBlockId)) {
				moxiePlayer.addXP(skill, plugin.getSkillHandler()
						.getSkill(skill)
						.getExperience()
						.get(stringBlockId));

			}
		} else {
			return;
		}

	}
}
