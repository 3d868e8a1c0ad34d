/*
 * Sets or flips one of a player's three profile flags, firework, hiscore or expmessage, chosen by
 * case-insensitive name. Each branch checks its own permission, loads the player through the
 * player handler, applies the value, saves the profile and sends "flagtoggled". A name that
 * matches none of the three sends "booleanerrormessage" instead.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.playersubmodules;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModulePlayerToggles{
	
	private MoxieSkills plugin;
	
	public ModulePlayerToggles(MoxieSkills instance){
		this.plugin = instance;
	}
	
	/**
	 * A non-null value sets the flag and a null value flips the stored one. flag must not be null,
	 * since equalsIgnoreCase is called on it. The sender is cast to Player once a branch passes
	 * its permission check.
	 */
	public void runMethod(CommandSender sender, String flag, Boolean value) {
		
		if(flag.equalsIgnoreCase("firework")){
			// A denied permission returns before the profile is loaded, so nothing is changed or
			// saved.
			if(!sender.hasPermission("moxieskills.command.player.toggles.firework")){
				sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
				return;
			}
			
			MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser((Player) sender);
			if(value != null){
				moxiePlayer.getProfile().setFireworkToggle(value);
			}else{
				Boolean valueCheck = moxiePlayer.getProfile().getFireworkToggle();
				if(valueCheck){
					moxiePlayer.getProfile().setFireworkToggle(false);
				}else{
					moxiePlayer.getProfile().setFireworkToggle(true);
				}
				
			}
			// The save runs after both the set and the flip paths, so either result persists.
			moxiePlayer.getProfile().saveProfile();
			sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("flagtoggled")));
			return;
		}
		if(flag.equalsIgnoreCase("hiscore")){
			if(!sender.hasPermission("moxieskills.command.player.toggles.hiscore")){
				sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
				return;
			}
			
			MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser((Player) sender);
			
			if(value != null){
				moxiePlayer.getProfile().setHiScoreToggle(value);
			}else{
				Boolean valueCheck = moxiePlayer.getProfile().getHiScoreToggle();
				if(valueCheck){
					moxiePlayer.getProfile().setHiScoreToggle(false);
				}else{
					moxiePlayer.getProfile().setHiScoreToggle(true);
				}
				
			}
			moxiePlayer.getProfile().saveProfile();
			sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("flagtoggled")));
			
			
			return;
		}
		if(flag.equalsIgnoreCase("expmessage")){
			if(!sender.hasPermission("moxieskills.command.player.toggles.expmessage")){
				sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("permissionerrormessage")));
				return;
			}
			
			MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser((Player) sender);
			if(value != null){
				moxiePlayer.getProfile().setExpMessageToggle(value);
			}else{
				Boolean valueCheck = moxiePlayer.getProfile().getExpMessageToggle();
				if(valueCheck){
					moxiePlayer.getProfile().setExpMessageToggle(false);
				}else{
					moxiePlayer.getProfile().setExpMessageToggle(true);
				}
				
			}
			moxiePlayer.getProfile().saveProfile();
			sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("flagtoggled")));
			
			
			return;
		}		
		// Reached only when flag matched none of the three names, since every matching branch
		// returns.
		sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("booleanerrormessage")));
	}
	
	
}
