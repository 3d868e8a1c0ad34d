/*
 * When a player enchants an item and may train ENCHANTING, adds up the configured XP of every
 * enchantment being applied and awards the total in one addXP call. Each lookup key is the
 * enchantment's upper-cased name followed directly by its level, so a name FOO at level 3 is
 * looked up as FOO3, and an enchantment without a key adds nothing. The handler runs at LOWEST
 * priority and does not check whether the event is cancelled.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class SkillEnchantingListener extends SkillListener {

	public SkillEnchantingListener(MoxieSkills instance) {
		super.plugin = instance;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void Enchant(EnchantItemEvent e) {
		Player player = e.getEnchanter();
		SkillType skill = SkillType.ENCHANTING;
		//Does the player have permission and configuration to train the skill?
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
			return;

		//Grab player's moxiePlayer
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
				.getUser(player);
		// Stays 0 when no key matches, and addXP is still called with that 0.
		double xp = 0;
		for (Enchantment enchantment : e.getEnchantsToAdd().keySet()) {
			if (plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.containsKey(enchantment.getName().toUpperCase()
							+ e.getEnchantsToAdd().get(enchantment))) {
				xp += plugin.getSkillHandler()
						.getSkill(skill)
						.getExperience()
						.get(enchantment.getName().toUpperCase()
								+ e.getEnchantsToAdd().get(enchantment));
			}
		}
		//Add XP to the player's skill
		moxiePlayer.addXP(skill, xp);
	}

}
