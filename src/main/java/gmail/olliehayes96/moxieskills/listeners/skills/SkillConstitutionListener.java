/*
 * Awards constitution XP when a player tames an animal. The experience map is looked up with
 * "TAME" in front of the entity type name, so taming a wolf reads the key TAMEWOLF. Tames made by
 * non-players, or of types without such a key, award nothing.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityTameEvent;

public class SkillConstitutionListener extends SkillListener {

    public SkillConstitutionListener(MoxieSkills instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerTame(EntityTameEvent e) {

        SkillType skill = SkillType.CONSTITUTION;

        if (!(e.getOwner() instanceof Player)) return;

        Player player = (Player) e.getOwner();

        // No tool check is made, so any held item qualifies.
        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

        if (!plugin.getSkillHandler().getSkill(skill).getExperience().containsKey("TAME" + e.getEntityType().name()))
            return;

        // The same prefixed key is read again for the amount; the containsKey check above has
        // already made sure it exists.
        MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
        moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get("TAME" + e.getEntityType().name()));
    }
}
