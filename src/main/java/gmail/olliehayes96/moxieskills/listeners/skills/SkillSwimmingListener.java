package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;

public class SkillSwimmingListener extends SkillListener {

    public SkillSwimmingListener(MoxieSkills instance) {
        super.plugin = instance;
    }

    /**
     * Drowning damage that the player survives trains SWIMMING, using the DROWNDAMAGE rate.
     * Damage that another plugin cancelled awards nothing.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void PlayerSwimDamage(EntityDamageEvent e) {
        //Ensure that the entity damaged is a player.
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player player = (Player) e.getEntity();
        //Grab the cause for the entity receiving damage
        EntityDamageEvent.DamageCause cause = e.getCause();
        //Ensure that the player is drowning
        if (cause == EntityDamageEvent.DamageCause.DROWNING) {
            //Did the player drown?
            if (e.getDamage() >= player.getHealth()) {
                // A hit that meets or exceeds current health is treated as lethal and awards
                // nothing.
                return;
            }
            // XP is DROWNDAMAGE times the damage, e.g. 0.5 × 2.0 = 1.0.
            SkillType skill = SkillType.SWIMMING;

            //Does the player have permission and configuration to train the skill?
            if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
                return;

            //Grab the damage dealt
            Double damage = e.getDamage();

            //Grab player's MoxiePlayer
            MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
                    .getUser(player);

            // Add XP to the player's skill
            moxiePlayer.addXP(skill, plugin.getSkillHandler()
                    .getSkill(skill)
                    .getExperience()
                    .get("DROWNDAMAGE")
                    * damage);
        }
    }
}
