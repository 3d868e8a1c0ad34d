/*
 * Awards defence XP in two ways: for killing an entity while holding an item listed as a defence
 * tool, and for taking a hit from another entity while blocking. Both need the defence train
 * permission. Kill XP is keyed by entity type name, while blocking XP comes from the single
 * BLOCKING key.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class SkillDefenceListener extends SkillListener {

    public SkillDefenceListener(MoxieSkills instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerDefense(EntityDeathEvent e) {

        if (!(e.getEntity().getKiller() instanceof Player)) return;

        Player player = e.getEntity().getKiller();

        SkillType skill = SkillType.DEFENCE;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

        // The held item's numeric type id must appear in the tool list, and it is checked at the
        // moment of death.
        if (!plugin.getSkillHandler().getSkill(skill).getTools().contains(String.valueOf(player.getItemInHand().getTypeId())))
            return;

        if (!plugin.getSkillHandler().getSkill(skill).getExperience().containsKey(e.getEntityType().name()))
            return;

        MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
        // Kill XP is awarded once per kill, at the map's value for the victim type.
        moxiePlayer.addXP(skill, plugin.getSkillHandler().getSkill(skill).getExperience().get(e.getEntityType().name()));
    }

    /**
     * MONITOR priority runs after all other handlers for this event; a hit that another plugin
     * cancelled awards nothing.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerDefend(EntityDamageByEntityEvent e) {

        if (!(e.getEntity() instanceof Player)) return;

        Player player = (Player) e.getEntity();

        SkillType skill = SkillType.DEFENCE;

        if (!PermissionsHandler.hasSkillTrainPermission(player, skill)) return;

        // Only hits taken while the player is blocking count; other damage from entities awards
        // nothing.
        if (player.isBlocking()) {

            Double BlockingXP = plugin.getSkillHandler().getSkill(skill).getExperience().get("BLOCKING");

            // A BLOCKING value of 0.0 turns blocking XP off, returning before the player is looked
            // up.
            if (BlockingXP.equals(0.0)) return;

            MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
            moxiePlayer.addXP(skill, BlockingXP);
            }
        }
}
