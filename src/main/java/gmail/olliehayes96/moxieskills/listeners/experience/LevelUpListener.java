package main.java.gmail.olliehayes96.moxieskills.listeners.experience;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;
import main.java.gmail.olliehayes96.moxieskills.events.experience.LevelUpEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Applies a LevelUpEvent to the player's profile, then updates the HUD and sends messages,
 * fireworks and rewards, all reading the updated level.
 */
public class LevelUpListener implements Listener{
	private MoxieSkills plugin;

	public LevelUpListener(MoxieSkills instance){
		this.plugin = instance;
	}

	@EventHandler
	public void onLevelUp(LevelUpEvent e){

		Player player = e.getPlayer();
		SkillType skill = e.getSkill();
		MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(player);

		//If the user has currently maxed out in the skill, return
		if(moxiePlayer.getProfile().getSkillLvl(skill) == plugin.getSkillHandler().getSkill(skill).getMaxLevel()){
			// Returns before touching the profile, so nothing is stored and no message or reward
			// is given.
			return;
		}

		//Check that after leveling, the user won't exceed the skill's cap.
		//If they do, set the levels gained to the 'Cap' minus their current level.
		if((moxiePlayer.getProfile().getSkillLvl(skill) + e.getLevelsGained()) >= plugin.getSkillHandler().getSkill(skill).getMaxLevel()){


			// A max level of 0 skips the clamp. Example: level 97, max 99 and 5 gained becomes 2.
			// The event is changed in place, so the messages below report the clamped count.
			if(plugin.getSkillHandler().getSkill(skill).getMaxLevel() != 0){
				e.setLevelsGained(plugin.getSkillHandler().getSkill(skill).getMaxLevel() - moxiePlayer.getProfile().getSkillLvl(skill));
			}

		}

		// Level and XP are written before the HUD, messages and reward run, so all of them see the
		// new level. XP is replaced by the leftover, not added to.
		moxiePlayer.getProfile().setSkillLvl(e.getSkill(), (moxiePlayer.getProfile().getSkillLvl(e.getSkill()) + e.getLevelsGained())); //Set the levels gained.
		moxiePlayer.getProfile().setSkillXP(skill, e.getExpRemainder());//Set the exp remaining.

		//If using the MoxieHUD, update it.

			if (plugin.getConfig().getBoolean("Defaults.UseBossBarForExp")) {

				// CONSTITUTION never drives the boss bar. The percentage is the leftover XP
				// against xpForNextLevel(skill, 1).
				if (skill != SkillType.CONSTITUTION) {

					try {

						plugin.getHUD().setStatus(player, ChatColor.translateAlternateColorCodes('%',
										(ChatColor.BOLD + plugin.getSkillHandler().getSkill(skill).getColour() + plugin
												.getSkillHandler().getSkill(skill).getDisplayName()
												+ " (Level: " + moxiePlayer.getProfile().getSkillLvl(skill) + ")")),
								(int) (moxiePlayer.getProfile().getSkillXP(skill) / moxiePlayer.getProfile()
										.xpForNextLevel(skill, 1) * 100), false);

					} catch (IllegalArgumentException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					} catch (SecurityException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					} catch (InstantiationException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					} catch (InvocationTargetException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					} catch (NoSuchMethodException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					} catch (NoSuchFieldException e1) {

						plugin.getErrorHandler().sendError(e1, "");
						e1.printStackTrace();
					}
				}
			}

		//Send the sole player a message saying they have levelled up.
		player.sendMessage(plugin.getLanguageHandler()
						.formatKey(plugin.getLanguageHandler().selectKey("levelgainmessage"), skill,
								player, e.getLevelsGained(), null, null, null, null));

		//Broadcast a message to the server notifying players of this.
		if(Bukkit.getPluginManager().getPlugin("MoxieSkills").getConfig().getBoolean("Defaults.BroadcastOnLevelUp")){
			Bukkit.broadcastMessage(plugin.getLanguageHandler().formatKey(
							plugin.getLanguageHandler().selectKey("broadcastlevelgainmessage"), skill, player,
							e.getLevelsGained(), null, null, null,
							null));
		}

		//If the player has it on, launch some fireworks in their face.
		if(moxiePlayer.getProfile().getFireworkToggle()){
			launchFirework(player, e.getSkill());
		}


		//Calculate and give the player any rewards.
		reward(player, skill, moxiePlayer.getProfile().getSkillLvl(e.getSkill()));

	}

	public void launchFirework(Player player, SkillType skill){

		Firework f = (Firework) player.getWorld().spawnEntity(player.getLocation(), EntityType.FIREWORK);
		FireworkMeta meta = f.getFireworkMeta();
		FireworkEffect effect = FireworkEffect.builder().withColor(selectFireworkColour(skill)).with(FireworkEffect.Type.BALL_LARGE).build();
		meta.addEffect(effect);
		// Power 0 gives the shortest flight, so the burst happens close to the player.
		meta.setPower(0);
		f.setFireworkMeta(meta);

	}


	/**
	 * Maps the skill's colour code, written with '%' in place of the usual chat colour prefix, to
	 * a firework colour. Matching ignores case, and any code outside 0-9 and a-f gives white.
	 */
	public Color selectFireworkColour(SkillType skill){
		String colourCode = plugin.getSkillHandler().getSkill(skill).getColour();

		if(colourCode.equalsIgnoreCase("%0")){
			return Color.BLACK;
		}
		else if(colourCode.equalsIgnoreCase("%1")){
			return Color.BLUE;
		}
		else if(colourCode.equalsIgnoreCase("%2")){
			return Color.GREEN.mixColors(Color.BLACK);
		}
		else if(colourCode.equalsIgnoreCase("%3")){
			return Color.TEAL.mixColors(Color.BLACK);
		}
		else if(colourCode.equalsIgnoreCase("%4")){
			return Color.MAROON;
		}
		else if(colourCode.equalsIgnoreCase("%5")){
			return Color.PURPLE.mixColors(Color.BLACK);
		}
		else if(colourCode.equalsIgnoreCase("%6")){
			return Color.ORANGE;
		}
		else if(colourCode.equalsIgnoreCase("%7")){
			return Color.SILVER;
		}
		else if(colourCode.equalsIgnoreCase("%8")){
			return Color.SILVER.mixColors(Color.WHITE);
		}
		else if(colourCode.equalsIgnoreCase("%9")){
			return Color.TEAL;
		}
		else if(colourCode.equalsIgnoreCase("%a")){
			return Color.GREEN.mixColors(Color.WHITE);
		}
		else if(colourCode.equalsIgnoreCase("%b")){
			return Color.BLUE.mixColors(Color.WHITE);
		}
		else if(colourCode.equalsIgnoreCase("%c")){
			return Color.RED;
		}
		else if(colourCode.equalsIgnoreCase("%d")){
			return Color.FUCHSIA;
		}
		else if(colourCode.equalsIgnoreCase("%e")){
			return Color.YELLOW;
		}
		else if(colourCode.equalsIgnoreCase("%f")){
			return Color.WHITE;
		}
		return Color.WHITE;
	}



	/**
	 * Rewards depend only on the level reached, not on how many levels were gained.
	 */
	private void reward(Player player, SkillType skill, Integer playerlvl){

		// Get config
		File nf = new File(Bukkit.getPluginManager()
				.getPlugin("MoxieSkills").getDataFolder(), ("skills/"+ SkillType.getSkillName(skill) + ".yml"));
		// The skill's file is read from disk on every level-up, so edits to it apply from the next
		// level-up.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);

		//If the skill gives level up rewards
		if (cfg.getBoolean("LevelUpRewards")){

			//If the server has a valid economy plugin, give the player money.
			if (plugin.getUseEconomy()) {
				// This payment needs plugin.getUseEconomy(), while "money" entries below instead
				// check EconomyEnabled in the skill file.
				Double initial;
				Double multiplier;
				try {
					initial = cfg.getDouble("Rewards.Money.Initial");
					multiplier = cfg.getDouble("Rewards.Money.Multiplier");
				} catch (Exception e1) {
					plugin.getErrorHandler().sendError(e1, "");
					e1.printStackTrace();
					initial = 0.0D;
					multiplier = 0.0D;
				}

				//Again, if either value is '0', then don't go forward.
				if ((initial != 0.0D) && (multiplier != 0.0D)) {


					// Money grows linearly with level: initial 10, multiplier 1.5 and level 4 give
					// 60. Missing keys read as 0 and skip the payment.
					Double gives = multiplier * playerlvl * initial;

					plugin.getEconomy().depositPlayer(player.getName(), gives);
					player.sendMessage(plugin.getLanguageHandler().formatKey(
							plugin.getLanguageHandler().selectKey("moneyreward"), skill,
							player, playerlvl, null, gives,
							plugin.getEconomy().currencyNamePlural(), null));
				}
			}

			//Assume the player has not been rewarded.
			boolean rewarded = false;

			//Get single level rewards
			HashMap<Integer, String> rewards = plugin.getSkillHandler().getSkill(skill).getSingleRewards();

			//If there are single level rewards
			if(rewards != null) {

				//For each reward
				for (int i : rewards.keySet()) {
					//If the player's level is that of a prize
					if(i == playerlvl){

						//Mark the player as rewarded
						rewarded = true;
						// Entries are "type,value,amount". The value field must be present. Amount
						// stays 0 when it is missing or not a number.
						String reward = rewards.get(i);

						//Split it up
						String[] fields = reward.split(",");
						String type = fields[0];
						String itm = fields[1];
						Integer amount = 0;
						try {
							amount = Integer.parseInt(fields[2]);
						} catch (Exception ignored) {
						}

						if (type.equalsIgnoreCase("item")) {
							Material mat = Material.matchMaterial(itm);
							player.getInventory().addItem(new ItemStack(mat, amount));
							player.sendMessage(plugin.getLanguageHandler().formatKey(
									plugin.getLanguageHandler().selectKey("itemreward"), skill,
									player, playerlvl, null, amount.doubleValue(), null,
									mat.name().toLowerCase().replace("_", " ")));
							continue;
						}
						if (type.equalsIgnoreCase("xp")) {
							player.giveExp(amount);
							player.sendMessage(plugin.getLanguageHandler().formatKey(
									plugin.getLanguageHandler().selectKey("itemreward"), skill,
									player, playerlvl, null, amount.doubleValue(), null, "XP"));
							continue;
						}
						if (type.equalsIgnoreCase("money")) {
							if (cfg.getBoolean("EconomyEnabled")) {
								plugin.getEconomy().depositPlayer(player.getName(), amount);
								player
										.sendMessage(plugin.getLanguageHandler().formatKey(plugin
														.getLanguageHandler().selectKey("moneyreward"), skill, player,
												playerlvl, null, amount.doubleValue(),
												plugin.getEconomy().currencyNamePlural(), null));
							}
							continue;
						}
						if (type.equalsIgnoreCase("command")) {
							if (itm.contains("<PLAYER>")) {
								itm = itm.replace("<PLAYER>", player.getName());
							}
							// Commands run as the console with <PLAYER> replaced by the player's
							// name, and no message is sent.
							Bukkit.dispatchCommand(player.getServer().getConsoleSender(), itm);
							//TODO: Add a custom message to the player, telling them they have been rewarded.
						}
					}
				}
			}

			//If a single level reward has been given, don't give a recurring reward too.
			if (rewarded){
				// Any matching single reward suppresses all recurring rewards for this level.
				return;
			}

			//If no single level reward has been given, take the recurring rewards list instead.
			rewards = plugin.getSkillHandler().getSkill(skill).getRecurringRewards();

			//If there are recurring rewards..
			if(rewards != null) {

				//For each reward
				for (int i : rewards.keySet()) {

					//If the player's level is a multiple of the prize's level.
					//A prize at level 1 is given on every level.
					if(playerlvl % i == 0 || i == 1){

						//Mark the player as rewarded
						rewarded = true;
						// A key pays on each of its multiples, e.g. key 5 at levels 5, 10 and 15.
						// Only the level reached is checked, so a jump from 3 to 6 passes key 5
						// without paying it.
						String reward = rewards.get(i);

						//Split it up
						String[] fields = reward.split(",");
						String type = fields[0];
						String itm = fields[1];
						Integer amount = 0;
						try {
							amount = Integer.parseInt(fields[2]);
						} catch (Exception ignored) {
						}

						if (type.equalsIgnoreCase("item")) {
							Material mat = Material.matchMaterial(itm);
							player.getInventory().addItem(new ItemStack(mat, amount));
							player.sendMessage(plugin.getLanguageHandler().formatKey(
									plugin.getLanguageHandler().selectKey("itemreward"), skill,
									player, playerlvl, null, amount.doubleValue(), null,
									mat.name().toLowerCase().replace("_", " ")));
							continue;
						}
						if (type.equalsIgnoreCase("xp")) {
							player.giveExp(amount);
							player.sendMessage(plugin.getLanguageHandler().formatKey(
									plugin.getLanguageHandler().selectKey("itemreward"), skill,
									player, playerlvl, null, amount.doubleValue(), null, "XP"));
							continue;
						}
						if (type.equalsIgnoreCase("money")) {
							if (cfg.getBoolean("EconomyEnabled")) {
								plugin.getEconomy().depositPlayer(player.getName(), amount);
								player
										.sendMessage(plugin.getLanguageHandler().formatKey(plugin
														.getLanguageHandler().selectKey("moneyreward"), skill, player,
												playerlvl, null, amount.doubleValue(),
												plugin.getEconomy().currencyNamePlural(), null));
							}
							continue;
						}
						if (type.equalsIgnoreCase("command")) {
							if (itm.contains("<PLAYER>")) {
								itm = itm.replace("<PLAYER>", player.getName());
							}
							Bukkit.dispatchCommand(player.getServer().getConsoleSender(), itm);
							//TODO: Add a custom message to the player, telling them they have been rewarded.
						}
					}
				}
			}

		}
	}

}
