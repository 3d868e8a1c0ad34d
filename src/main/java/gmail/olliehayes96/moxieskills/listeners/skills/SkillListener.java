/*
 * Base for the skill listeners, holding the plugin reference that subclasses assign and use for
 * player and skill lookups.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.skills;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.event.Listener;

public class SkillListener implements Listener {
   protected MoxieSkills plugin;
   
   public SkillListener(MoxieSkills plugin){
	   this.plugin = plugin;
   }
   
   public SkillListener(){}
}
