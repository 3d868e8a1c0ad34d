/*
 * While a player rides a horse, each move event awards HORSEMANSHIP XP equal to the configured
 * XPPERBLOCK rate times the distance between the event's from and to points, rounded to one
 * decimal place. Players on foot, in another kind of vehicle, or without training permission get
 * nothing.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class SkillHorsemanshipListener extends SkillListener {
	//Train as player walks distance whilst riding horse.

	public SkillHorsemanshipListener(MoxieSkills instance) {
		super.plugin = instance;
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public void HorseRiding(PlayerMoveEvent e) {
		if (!e.getPlayer()
				.isInsideVehicle()) {
			return;
		}
		if (!(e.getPlayer()
				.getVehicle() instanceof Horse)) {
			return;
		}
		//Grab player.
		Player player = e.getPlayer();
		SkillType skill = SkillType.HORSEMANSHIP;
		//Does the player have permission and configuration to train the skill?
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
			return;
		// Rounding example: 0.46 becomes round(4.6) = 5, so 0.5, while 0.04 becomes round(0.4) =
		// 0, so very small moves award zero XP.
		Double distance = e.getTo()
				.distance(e.getFrom());
		//Round to one decimal place
		distance = Math.round(distance * 10) / 10.0;
		//Grab player's MoxiePlayer
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
				.getUser(player);
		// Each move event awards its own share, so XP builds up step by step over a ride.
		moxiePlayer.addXP(skill, plugin.getSkillHandler()
				.getSkill(skill)
				.getExperience()
				.get("XPPERBLOCK") * distance);
	}

}
