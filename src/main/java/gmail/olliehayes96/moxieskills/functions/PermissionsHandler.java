package main.java.gmail.olliehayes96.moxieskills.functions;

import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.entity.Player;

public class PermissionsHandler {

    /**
     * Method used to check if the player has access to train skills.
     */
    public static boolean hasSkillTrainPermission(Player player, SkillType skill) {
        // Either moxieskills.<skill>.skill or moxieskills.<skill> is enough to allow training this
        // skill.
        if (!player.hasPermission("moxieskills." + SkillType.getSkillName(skill) + ".skill")) {
            if (!player.hasPermission("moxieskills." + SkillType.getSkillName(skill))) {
                return false;
            }
        }
        /*
         *Automatic true from now, if perms exist.
         */
        return true;
    }
}
