/*
 * Grants a player a timed experience multiplier for one skill from an admin command. The player
 * must be online, the duration must be a number followed by a unit letter, and the skill name must
 * resolve. The duration is turned into milliseconds, then into an absolute expiry time, and both
 * are handed to the player's profile. The sender gets a confirmation and the player gets a notice.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModuleAddMultiplier {
    private MoxieSkills plugin;
    
    public ModuleAddMultiplier(MoxieSkills instance){
        plugin = instance;
    }
    
    /***
     * 指定プレイヤー(PName)のスキルに、期間付きの倍率(quantifier)を付与する
     */
    public void runMethod(CommandSender sender, String skillName, String duration, String PName, Double quantifier){
    	
    	/*** PName のプレイヤーがオンラインでなければ終了
    	 */
        final Player player = Bukkit.getPlayer(PName);
        // An offline name is rejected before the duration or skill is looked at, so this message
        // wins over the other two errors.
        if(player == null){
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("playermustbeonline")));
            return;
        }
        
        /*** duration の最後の文字を切り出す
         */
        char timeIndicator = duration.charAt(duration.length() - 1);
        // Only the final character is the unit; anything other than s, m, h or d gets the syntax
        // error.
        if ("smhd".indexOf(timeIndicator) < 0) {
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("syntaxerrormessage")));
            return;
        }
        
        // The text before the unit must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        Long timeDuration = Long.parseLong(duration.substring(0, duration.length() - 1));
        
//        時間を選択（s=sec,m=min,h=hour,d=day)
        if(timeIndicator == 's'){
            // Each branch scales to milliseconds, e.g. "90m" gives 90 * 60000 = 5,400,000, and
            // "2d" gives 2 * 86400000 = 172,800,000.
            timeDuration = timeDuration*1000;
        }
        if(timeIndicator == 'm'){
            timeDuration = timeDuration*60000;
        }
        if(timeIndicator == 'h'){
            timeDuration = timeDuration*3600000;
        }
        if(timeIndicator == 'd'){
            timeDuration = timeDuration*86400000;
        }
        // The expiry is absolute wall-clock time in milliseconds, while timeDuration stays
        // relative; addMultiplier receives both.
        Long expiryDate = System.currentTimeMillis() + timeDuration;
        
        MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);
        
        // The skill is checked only after the profile lookup. Unlike the level commands, ALL is
        // not rejected here.
        SkillType skill = SkillType.getSkill(skillName);
        if(skill == null){
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("skillnameerrormessage")));
            return;
        }
        
        moxiePlayer.getProfile().addMultiplier(skill, expiryDate, timeDuration, quantifier, player.getName());
        
        sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("addplayermultiplier")));
        player.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("playermultipliergained")));
    }
}
