package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillStrengthListener extends SkillListener {
	public SkillStrengthListener(MoxieSkills instance) {
		super.plugin = instance;
	}

	/**
	 * Awards XP on a kill rather than on every hit. The held item's ID, as a string, must be in
	 * the tool list, and the entity type name, e.g. "ZOMBIE", must be a listed key.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerAttack(EntityDeathEvent e) {
		//Ensure that the attacker is a player
		if (!(e.getEntity()
				.getKiller() instanceof Player)) {
			// getKiller gives null when no player is credited with the kill, and instanceof is
			// false for null.
			return;
		}
		//Grab the player.
		Player player = e.getEntity()
				.getKiller();
		SkillType skill = SkillType.STRENGTH;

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

		//Has this entity type been listed in the skill's experience config?
		if (!plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.containsKey(e.getEntityType()
						.name())) {
			return;
		}
		//Grab player's MoxiePlayer
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
				.getUser(player);

		//Add XP to the player's skill
		moxiePlayer.addXP(skill, plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.get(e.getEntityType()
						.name()));

	}
}
