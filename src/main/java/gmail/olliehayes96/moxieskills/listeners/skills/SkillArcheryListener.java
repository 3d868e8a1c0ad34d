/*
 * Awards archery XP when a player kills an entity with a projectile while holding a listed tool.
 * Each check returns early. The killer must be a player with train permission, and the victim's
 * last damage must be projectile damage. The held item's numeric type id must be in the skill's
 * tool list, and the victim's entity type name must be an experience key.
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
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillArcheryListener extends SkillListener {

    public SkillArcheryListener(MoxieSkills instance) {
        plugin = instance;
    }

    // Archery Skill Listeners
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerAttack(EntityDeathEvent e) {

        if (!(e.getEntity().getKiller() instanceof Player)) return;

        Player player = e.getEntity().getKiller();

        SkillType skill = SkillType.ARCHERY;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

        if (!(e.getEntity().getLastDamageCause().getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)))
            return;

        // The held item is read at the moment of death, not when the projectile was fired, so
        // switching items before the kill changes the outcome.
        if (!plugin.getSkillHandler().getSkill(skill).getTools().contains(String.valueOf(player.getItemInHand().getTypeId())) )
            return;

        if (!plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(e.getEntityType().name()))
            return;

        MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
        moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(e.getEntityType().name()));
    }
}
