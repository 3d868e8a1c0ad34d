/*
 * Awards melee attack XP when a player kills an entity while holding an item whose numeric type id
 * is in the attack skill's tool list. The cause of the final damage is not checked, so any kill
 * made with a listed item counts.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillAttackListener extends SkillListener {

    public SkillAttackListener(MoxieSkills instance) {
        plugin = instance;
    }

    // Attack (Melee) Skill Listeners
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerAttack(EntityDeathEvent e) {

        if (!(e.getEntity().getKiller() instanceof Player)) return;

        Player player = e.getEntity().getKiller();

        SkillType skill = SkillType.ATTACK;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

        if (!plugin.getSkillHandler().getSkill(skill).getTools().contains(String.valueOf(player.getItemInHand().getTypeId())))
            return;

        // The experience map is keyed by entity type name, such as ZOMBIE; a victim type with no
        // entry awards nothing.
        if (!plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(e.getEntityType().name()))
            return;

        MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
        // The XP value is taken unchanged from the map, with one award per kill.
        moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(e.getEntityType().name()));
    }

}
