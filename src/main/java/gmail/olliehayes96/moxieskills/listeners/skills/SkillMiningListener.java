package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.functions.PermissionsHandler;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;

public class SkillMiningListener extends SkillListener {
    public SkillMiningListener(MoxieSkills instance) {
        super.plugin = instance;
    }

    /**
     * Awards MINING XP for breaking a listed block. The held item's numeric type ID is turned into
     * a string before it is checked against the tool list, so tool entries must be decimal ID
     * strings. Blocks with "xp_gained" metadata are skipped, and so are breaks that another
     * plugin cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void PlayerMining(BlockBreakEvent e) {
        //Skip blocks marked as having already given experience.
        if (e.getBlock().hasMetadata("xp_gained")) {
            return;
        }
        //Grab player
        Player player = e.getPlayer();
        SkillType skill = SkillType.MINING;
        //Grab players MoxiePlayer
        MoxiePlayer moxiePlayer = plugin.getPlayerHandler()
                .getUser(player);
        //Grab blockData and store it in two objects (Name & ID)
        String blockName = e.getBlock()
                .getType()
                .name()
                .toUpperCase();
        // The upper-cased material name and the ID string are both candidate keys. The ID gains
        // ":data" only for nonzero data, e.g. "1:2" versus "1".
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
        // The name key wins over the ID key, and exactly one value is awarded per block.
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
