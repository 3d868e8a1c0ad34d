/*
 * Handles skill XP gains. If configured, a third of any combat-skill gain is also added to
 * constitution. A gain that reaches the next level goes to LevellingTally, which counts the levels
 * crossed, and a LevelUpEvent is fired with that count and the leftover XP. A smaller gain is
 * added to the stored XP, and progress is shown on the boss bar or in a chat message.
 */
package main.java.gmail.olliehayes96.moxieskills.listeners.experience;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.events.experience.LevelUpEvent;
import main.java.gmail.olliehayes96.moxieskills.events.experience.XPGainEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ExpGainListener implements Listener{
	private MoxieSkills plugin;

	public ExpGainListener(MoxieSkills instance){
		this.plugin = instance;
	}

	@EventHandler
	public void onXPGain(XPGainEvent e){
		Player player = e.getPlayer();
		SkillType skill = e.getSkill();
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);

		// The flag is read from the plugin's own config, looked up by name. For example, a 30 XP
		// gain in ATTACK also adds 10 to CONSTITUTION.
		if (Bukkit.getPluginManager().getPlugin("MoxieSkills").getConfig().getBoolean("Defaults.UseConstitutionAsSecondarySkill")) {
			if (e.getSkill() == SkillType.ATTACK || e.getSkill() == SkillType.STRENGTH || e
					.getSkill() == SkillType.DEFENCE || e.getSkill() == SkillType.ARCHERY) {
				moxiePlayer.addXP(SkillType.CONSTITUTION, (e.getXpGained()/3));
			}
		}

		// xpToNextLevel with offset 0 is the XP still missing for the next level, so a gain at
		// least that large crosses one or more levels.
		if (e.getXpGained() >= plugin.getPlayerHandler().getUser(e.getPlayer()).getProfile().xpToNextLevel(skill, 0)){
			HashMap<Integer, Double> levelSheet = LevellingTally(e, 0, e.getXpGained());


			//Launch a levelup event with the levels gained and the exp remaining.
			for (Map.Entry<Integer, Double> entry : levelSheet.entrySet()) {
				// The sheet always holds one entry, so exactly one LevelUpEvent fires, and its
				// handler sets the new level and the leftover XP.
				LevelUpEvent levelup = new LevelUpEvent(player, skill, entry.getKey(), entry.getValue(), e, plugin);
				Bukkit.getPluginManager().callEvent(levelup);
			}
		}else {
			// Below the threshold no level changes, so the gain is only added to the stored XP.
			moxiePlayer.getProfile().setSkillXP(skill, ((moxiePlayer.getProfile().getSkillXP(skill)) + e.getXpGained()));
			if (moxiePlayer.getProfile().getExpMessageToggle()) {
				if (plugin.getConfig().getBoolean("Defaults.UseBossBarForExp")) {
					if (skill != SkillType.CONSTITUTION) {
						try {
							// The bar fill is the stored XP divided by the cost of the next level,
							// times 100, truncated to an int.
							plugin.getHUD().setStatus(player, ChatColor.translateAlternateColorCodes('%',
											(ChatColor.BOLD + plugin.getSkillHandler().getSkill(skill).getColour() + plugin
													.getSkillHandler().getSkill(skill).getDisplayName()
													+ " (Level: " + moxiePlayer.getProfile().getSkillLvl(skill) + ")")),
									(int) (moxiePlayer.getProfile().getSkillXP(skill) / moxiePlayer.getProfile()
											.xpForNextLevel(skill, 1) * 100), false);
						} catch (IllegalArgumentException e1) {
							// Each failure is printed and reported, and the handler carries on
							// without rethrowing.
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						} catch (SecurityException e1) {
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						} catch (InstantiationException e1) {
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						} catch (IllegalAccessException e1) {
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						} catch (InvocationTargetException e1) {
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						} catch (NoSuchMethodException e1) {
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						} catch (NoSuchFieldException e1) {
							e1.printStackTrace();
							plugin.getErrorHandler().sendError(e1, "");
						}
					}
				} else {
					player.sendMessage(plugin.getLanguageHandler().formatKey(
							plugin.getLanguageHandler().selectKey("xpgainmessage"), skill, player,
							null, e.getXpGained(),
							null,
							null, null));
				}
			}
		}

	}


	//Levelling Algorythm.

	public HashMap<Integer, Double> LevellingTally(XPGainEvent e, int levelsgained, double expremainder){

		MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(e.getPlayer());
		HashMap<Integer, Double> levelsheet = new HashMap<Integer, Double>();

		// The first step subtracts without a check because the caller already knows the gain
		// covers it. For example, if the costs are 40, then 100, then 100, a gain of 250 leaves
		// 210, then 110, then 10, which breaks the loop with {3: 10}. A remainder of exactly 0
		// also ends the loop.
		while (expremainder > 0){
			if (levelsgained == 0){
				expremainder = expremainder - moxiePlayer.getProfile().xpToNextLevel(e.getSkill(), levelsgained);
				levelsgained++;
			}else{
				if (expremainder >= moxiePlayer.getProfile().xpForNextLevel(e.getSkill(), levelsgained)){
					expremainder = expremainder - moxiePlayer.getProfile().xpForNextLevel(e.getSkill(), levelsgained);
					levelsgained++;
				}else{
					break;
				}
			}
		}
		levelsheet.put(levelsgained, expremainder);

		return levelsheet;
	}



}
