/*
 * Awards agility XP when a player survives fall damage, scaled by how far they fell. The handler
 * runs at MONITOR and ignores cancelled events, so only falls whose damage actually stands are
 * counted.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class SkillAgilityListener extends SkillListener {

	public SkillAgilityListener(MoxieSkills instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void FallDamage(EntityDamageEvent e) {

		if (!(e.getEntity() instanceof Player)) return;

		Player player = (Player) e.getEntity();

		if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {

			// A fall that would kill the player earns nothing, and damage equal to the remaining
			// health counts as lethal.
			if ((e.getDamage() >= player.getHealth()))
				return;

			SkillType skill = SkillType.AGILITY;

			if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

				Double distance = (double) player.getFallDistance();
				// round to one decimal place
				distance = Math.round(distance * 10) / 10.0;
				MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
				moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get("XPPERFALLENBLOCK") * distance);
		}
	}
}
