package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerFishEvent;

public class SkillFishingListener extends SkillListener {

	public SkillFishingListener(MoxieSkills instance) {
		super.plugin = instance;
	}

	/**
	 * Runs at LOWEST priority, so XP is awarded even if a later handler cancels the fish event.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void CastLine(PlayerFishEvent e) {
		Player player = e.getPlayer();
		SkillType skill = SkillType.FISHING;
		//Does the player have permission and configuration to train the skill?
		if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
			return;
		//Grab player's MoxiePlayer
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
				.getUser(player);
		//Add XP to the player's skill for the state of the fishing line being thrown
		if (e.getState() == PlayerFishEvent.State.FAILED_ATTEMPT) {
			// FAILED_ATTEMPT is a reel-in with nothing hooked and awards LINETHROW.
			moxiePlayer.addXP(skill, plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.get("LINETHROW"));
		}
		//If the fishing line has caught something
		else if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
			// Only CAUGHT_FISH awards CATCH. Every other state, such as casting or hooking an
			// entity, awards nothing.
			moxiePlayer.addXP(skill, plugin.getSkillHandler()
					.getSkill(skill)
					.getExperience()
					.get("CATCH"));
		}
	}

}
