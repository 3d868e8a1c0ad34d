package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

public class SkillWoodcuttingListener extends SkillListener {
    public SkillWoodcuttingListener(MoxieSkills instance) {
        super.plugin = instance;
    }

    /**
     * Awards WOODCUTTING XP for breaking a listed block. The held item's type ID is compared as a
     * string against the tool list. Blocks tagged with "xp_gained" metadata are skipped, and so
     * are breaks that another plugin cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void PlayerWoodcutting(BlockBreakEvent e) {
        //Skip blocks marked as having already given experience.
        if (e.getBlock().hasMetadata("xp_gained")) {
            return;
        }
        //Grab player
        Player player = e.getPlayer();
        SkillType skill = SkillType.WOODCUTTING;
        //Grab players MoxiePlayer
        MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
                .getUser(player);
        //Grab blockData and store it in two objects (Name & ID)
        String blockName = e.getBlock()
                .getType()
                .name()
                .toUpperCase();
        // The upper-cased material name and the ID string are both candidate keys. ":data" is
        // appended only for nonzero data, e.g. "17:1" versus "17".
        Integer blockId = e.getBlock()
                .getType()
                .getId();
        String stringBlockId = blockId.toString();
        //Has additional data, build into ID
        if (e.getBlock()
                .getData() != 0) {
            stringBlockId += ":"
                    + e.getBlock()
                    .getData();
        }
        //Does the player have permission and configuration to train the skill?
        if (!PermissionsHandler.hasSkillTrainPermission(player, skill))
            return;

        //Does this skill's tool list include the player's current item in hand?
        if (!plugin.getSkillHandler()
                .getSkill(skill)
                .getTools()
                .contains(String.valueOf(player.getItemInHand()
                        .getTypeId())))
            return;

        //Has this block been listed with an experience value?
        if (!plugin.getSkillHandler()
                .getSkill(skill)
                .getExperience()
                .containsKey(blockName)
                && !plugin.getSkillHandler()
                .getSkill(skill)
                .getExperience()
                .containsKey(stringBlockId)) {
            return;
        }
        // When both keys are listed, the name value is awarded and the ID value is not.
        if (plugin.getSkillHandler()
                .getSkill(skill)
                .getExperience()
                .containsKey(blockName)) {
            moxiePlayer.addXP(skill, plugin.getSkillHandler()
                    .getSkill(skill)
                    .getExperience()
                    .get(blockName));
        } else if (plugin.getSkillHandler()
                .getSkill(skill)
                .getExperience()
                .containsKey(stringBlockId)) {
            moxiePlayer.addXP(skill, plugin.getSkillHandler()
                    .getSkill(skill)
                    .getExperience()
                    .get(stringBlockId));

        }
    }
}
