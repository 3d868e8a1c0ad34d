/*
 * Sends the menu to one sender: a header that the language handler builds from the key
 * moxieskillsmenuheader and the title Skills, then a blank line, then one line per skill fetched
 * from the skill handler.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.mainsubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Skill;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Lists every skill but ALL, in SkillType order, as its colour and display name followed by its
 * description.
 */
public class ModuleSkills{
	
	private MoxieSkills plugin;
	
	public ModuleSkills(MoxieSkills instance){
		this.plugin = instance;
	}
	
	public void runMethod(CommandSender sender) {
		
		sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), "Skills"));
		
		sender.sendMessage("");
		
		for(SkillType skillType : SkillType.values()){
			if(skillType != SkillType.ALL){
				Skill skill = plugin.getSkillHandler().getSkill(skillType);
				// Only the colour and the name go through translateAlternateColorCodes with '%',
				// so %a-style codes there become chat colours, while any such codes in the
				// description stay as plain text.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('%', skill.getColour() + skill.getDisplayName()) + ChatColor.GRAY + " - " + skill.getDescription());
			}
		}
		
	}
		
}
