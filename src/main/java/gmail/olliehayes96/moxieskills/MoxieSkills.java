/*
 * Serves as the plugin's entry point. onEnable deploys default configuration, optionally checks
 * for updates and sets up error-report email, starts metrics, storage and the economy, loads
 * skills, registers listeners and commands, tracks players already online, and schedules periodic
 * asynchronous profile saves. Each handler built here receives this plugin instance, and other
 * code reaches the handlers through the getters, so the construction order in onEnable decides
 * what already exists when each handler is created. onDisable saves every tracked player's profile
 * and then empties the player map. updatePlugin serves both the startup check and an on-demand
 * download requested by a command sender.
 */
package main.java.gmail.olliehayes96.moxieskills;

import java.io.IOException;

import main.java.gmail.olliehayes96.moxieskills.commands.MoxieSkillsAdminCommand;
import main.java.gmail.olliehayes96.moxieskills.commands.MoxieSkillsMainCommand;
import main.java.gmail.olliehayes96.moxieskills.commands.MoxieSkillsPlayerCommand;
import main.java.gmail.olliehayes96.moxieskills.database.DatabaseHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayerHandler;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.DefaultFileHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.Email;
import main.java.gmail.olliehayes96.moxieskills.functions.ErrorHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.LanguageHandler;
import main.java.gmail.olliehayes96.moxieskills.functions.Metrics;
import main.java.gmail.olliehayes96.moxieskills.functions.MobBarAPI;
import main.java.gmail.olliehayes96.moxieskills.listeners.experience.ExpGainListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.experience.LevelUpListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.player.MoxiePlayerInventoryListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.player.MoxiePlayerJoinListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.player.MoxiePlayerQuitListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillAgilityListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillArcheryListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillAttackListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillConstitutionListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillCookingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillCraftingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillDefenceListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillEnchantingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillFishingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillHerbloreListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillHorsemanshipListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillMiningListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillSmeltingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillStrengthListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillSwimmingListener;
import main.java.gmail.olliehayes96.moxieskills.listeners.skills.SkillWoodcuttingListener;

import net.gravitydevelopment.updater.Updater;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plugin-wide handlers and settings, read once at enable, that commands and listeners
 * reach through the getters below.
 */
public class MoxieSkills extends JavaPlugin {

	private DatabaseHandler dbHandler;
	private DefaultFileHandler fileHandler;
	private MoxiePlayerHandler playerHandler;
	private SkillHandler skillHandler;
	private LanguageHandler languageHandler;
	private ErrorHandler errorHandler;
	/**
	 * Built during field initialization, before onEnable runs, so the HUD exists before any
	 * handler does.
	 */
	private MobBarAPI HUD = new MobBarAPI(this);
	/**
	 * DataType is read from "Data.Type" in onEnable; the three Mysql values are changed here only
	 * through their setters.
	 */
	private String DataType, MysqlUser, MysqlPass, MysqlUrl;
	private Long MultiplierCount;
	private Email email;
	/**
	 * isUpdate is reset on every updatePlugin call and is true only after an UPDATE_AVAILABLE
	 * result; useEconomy follows "Defaults.UseEconomy" even when no economy provider is found.
	 */
	private boolean canUpdate, isUpdate, useEconomy;

	private Economy economy;

	public void onEnable() {
		// These two handlers are built first, so default files can be deployed before any
		// configuration value is read.
		fileHandler = new DefaultFileHandler(this);
		errorHandler = new ErrorHandler(this);
		// The defaults are written before the config is first read, so it loads from the file.
		fileHandler.checkAndDeployConfigurations();
		// With Auto-update on, startup only checks for a newer file; updatePlugin's startup path
		// never downloads.
		canUpdate = getConfig().getBoolean("Auto-update");
		if (canUpdate) {
			updatePlugin(true, null);
		}
		if (getConfig().getBoolean("Auto-error-reporting.enabled")) {
			// The address is lower-cased so the domain test ignores case; any address without
			// "gmail.com" is given the second provider.
			if (getConfig().getString("Auto-error-reporting.email")
					.toLowerCase().contains("gmail.com")) {
				email = new Email(
						Email.Provider.GMAIL,
						getConfig().getString("Auto-error-reporting.email"),
						getConfig().getString("Auto-error-reporting.pass"));
			} else {
				email = new Email(
						Email.Provider.YAHOO,
						getConfig().getString("Auto-error-reporting.email"),
						getConfig().getString("Auto-error-reporting.pass"));
			}
		}
		// A metrics failure is caught and ignored so the rest of startup still runs.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// Failed to start metrics
		}
		// These handlers are created after the configuration is in place, since they may read it
		// from their constructors.
		dbHandler = new DatabaseHandler(this);
		playerHandler = new MoxiePlayerHandler(this);
		skillHandler = new SkillHandler(this);
		languageHandler = new LanguageHandler(this);
		DataType = getConfig().getString("Data.Type");
		// Only "database" or "mysql", in any case, starts the database; any other value leaves
		// dbStartup uncalled.
		if (DataType.equalsIgnoreCase("database")
				|| DataType.equalsIgnoreCase("mysql")) {
			dbHandler.dbStartup();
		}
		useEconomy = false;
		// setupEconomy's return value is ignored, so useEconomy can be true while getEconomy
		// returns null.
		if (getConfig().getBoolean("Defaults.UseEconomy")) {
			useEconomy = true;
			setupEconomy();
		}
		// Bukkit's getLong gives 0 when the key is absent.
		MultiplierCount = getConfig().getLong("Defaults.Multipliers");
		// Skills are loaded before the skill listeners are registered, so those listeners can look
		// them up from their first event.
		skillHandler.loadSkills();
		ListenerRegisters();
		commandRegisters();
		// Players already online, for example after a reload, raise no join event, so they are
		// registered here directly.
		for (Player player : Bukkit.getOnlinePlayers()) {
			playerHandler.addUser(player);
		}
		// Periodically save the profiles of all online players
		Bukkit.getScheduler().runTaskTimerAsynchronously(this, new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread, first after 120 ticks and then every 72000 ticks,
				// which is about 6 seconds and then hourly at 20 ticks per second. getUser is
				// dereferenced without a check, so every online player must already be registered
				// with the player handler.
				for (Player p : Bukkit.getOnlinePlayers()) {
					playerHandler.getUser(p).getProfile().saveProfile();
				}
			}

		}, 120L, 72000L);
	}

	/**
	 * startup true, or a null sender, only checks for a newer file; a non-null sender with startup
	 * false downloads the latest file without comparing versions.
	 */
	public void updatePlugin(boolean startup, CommandSender player) {
		Updater updater;
		// Cleared first so a failed or empty check never leaves an earlier "update available" flag
		// set.
		isUpdate = false;
		if (!startup && player != null) {
			updater = new Updater(this, 49150, this.getFile(),
					Updater.UpdateType.NO_VERSION_CHECK, true);
		} else {
			updater = new Updater(this, 49150, this.getFile(),
					Updater.UpdateType.NO_DOWNLOAD, false);
		}
		// Each result is logged to the console; only SUCCESS also messages the sender, when one
		// was given.
		Updater.UpdateResult result = updater.getResult();
		switch (result) {
		case SUCCESS:
			if (player != null) {
				player.sendMessage(ChatColor.GREEN
						+ updater.getLatestName()
						+ " has been successfully downloaded. It will install on the next reboot! Be sure to check the changelog in the plugin directory.");
			}
			System.out
					.println(ChatColor.GREEN
							+ updater.getLatestName()
							+ " has been successfully downloaded. It will install on the next reboot! Be sure to check the changelog in the plugin directory.");
			// A completed download counts as no pending update.
			isUpdate = false;
			break;
		case NO_UPDATE:
			System.out.println(ChatColor.YELLOW
					+ "No update was found for " + this.getName());
			break;
		case FAIL_DOWNLOAD:
			System.out.println(ChatColor.DARK_RED + this.getName()
					+ " failed to download the latest update!");
			break;
		case FAIL_DBO:
			System.out
					.println(ChatColor.DARK_RED
							+ this.getName()
							+ " failed to download the latest update! Is dev.bukkit.org down?");
			break;
		case FAIL_NOVERSION:
			System.out
					.println(ChatColor.DARK_RED
							+ "The latest found file was not recognised on dev.bukkit.org!");
			break;
		case FAIL_BADID:
			System.out.println(ChatColor.DARK_RED + "Incorrect ID for "
					+ this.getName() + ". Alert the developer!");
			break;
		case FAIL_APIKEY:
			System.out.println(ChatColor.DARK_RED
					+ "You gave an invalid API key.");
			break;
		case UPDATE_AVAILABLE:
			// Falls through into default, which only breaks.
			isUpdate = true;
			System.out.println(ChatColor.YELLOW + this.getName() + ": Update found!");
		default:
			break;
		}
	}

	public void onDisable() {
		// Every tracked player is saved before the map is cleared, so no profile is dropped
		// unsaved at shutdown.
		for (MoxiePlayer moxieplayer : playerHandler.getPlayers().values()) {
			moxieplayer.getProfile().saveProfile();
		}
		playerHandler.getPlayers().clear();
	}

	/**
	 * Each name must be declared in the plugin descriptor for getCommand to find it.
	 */
	public void commandRegisters() {
		getCommand("moxieskills").setExecutor(new MoxieSkillsMainCommand(this));
		getCommand("mox").setExecutor(new MoxieSkillsPlayerCommand(this));
		getCommand("moxieadmin").setExecutor(new MoxieSkillsAdminCommand(this));
	}

	public void ListenerRegisters() {
		PlayerListeners();
		SkillListeners();
	}

	public void PlayerListeners() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new MoxiePlayerJoinListener(this), this);
		pm.registerEvents(new MoxiePlayerQuitListener(this), this);
		// This listener is the only one here built without a plugin reference.
		pm.registerEvents(new MoxiePlayerInventoryListener(), this);
		pm.registerEvents(new ExpGainListener(this), this);
		pm.registerEvents(new LevelUpListener(this), this);
	}

	/**
	 * Each toggle is read once at enable, so enabling or disabling a skill takes effect only after
	 * a restart or reload.
	 */
	public void SkillListeners() {
		PluginManager pm = getServer().getPluginManager();
		if (getConfig().getBoolean("Skills.AgilityEnabled")) {
			pm.registerEvents(new SkillAgilityListener(this), this);
		}
		if (getConfig().getBoolean("Skills.ArcheryEnabled")) {
			pm.registerEvents(new SkillArcheryListener(this), this);
		}
		if (getConfig().getBoolean("Skills.AttackEnabled")) {
			pm.registerEvents(new SkillAttackListener(this), this);
		}
		if (getConfig().getBoolean("Skills.ConstitutionEnabled")) {
			pm.registerEvents(new SkillConstitutionListener(this), this);
		}
		if (getConfig().getBoolean("Skills.CookingEnabled")) {
			pm.registerEvents(new SkillCookingListener(this), this);
		}
		if (getConfig().getBoolean("Skills.CraftingEnabled")) {
			pm.registerEvents(new SkillCraftingListener(this), this);
		}
		if (getConfig().getBoolean("Skills.DefenceEnabled")) {
			pm.registerEvents(new SkillDefenceListener(this), this);
		}
		if (getConfig().getBoolean("Skills.EnchantingEnabled")) {
			pm.registerEvents(new SkillEnchantingListener(this), this);
		}
		if (getConfig().getBoolean("Skills.FishingEnabled")) {
			pm.registerEvents(new SkillFishingListener(this), this);
		}
		if (getConfig().getBoolean("Skills.HerbloreEnabled")) {
			pm.registerEvents(new SkillHerbloreListener(this), this);
		}
		if (getConfig().getBoolean("Skills.HorsemanshipEnabled")) {
			pm.registerEvents(new SkillHorsemanshipListener(this), this);
		}
		if (getConfig().getBoolean("Skills.MiningEnabled")) {
			pm.registerEvents(new SkillMiningListener(this), this);
		}
		if (getConfig().getBoolean("Skills.SmeltingEnabled")) {
			pm.registerEvents(new SkillSmeltingListener(this), this);
		}
		if (getConfig().getBoolean("Skills.StrengthEnabled")) {
			pm.registerEvents(new SkillStrengthListener(this), this);
		}
		if (getConfig().getBoolean("Skills.SwimmingEnabled")) {
			pm.registerEvents(new SkillSwimmingListener(this), this);
		}
		if (getConfig().getBoolean("Skills.WoodcuttingEnabled")) {
			pm.registerEvents(new SkillWoodcuttingListener(this), this);
		}
	}

	/**
	 * Looks up a registered Economy service. economy stays null when none is registered, and so
	 * does the return value's source.
	 */
	public boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		// True only when a provider was found and returned a non-null economy.
		return (economy != null);
	}
	
	public boolean canUpdate(){
		return canUpdate;
	}
	
	public boolean isUpdate(){
		return isUpdate;
	}

	public LanguageHandler getLanguageHandler() {
		return languageHandler;
	}

	public String getMysqlPass() {
		return MysqlPass;
	}

	public void setMysqlPass(String mysqlPass) {
		MysqlPass = mysqlPass;
	}

	public String getMysqlUser() {
		return MysqlUser;
	}

	public void setMysqlUser(String mysqlUser) {
		MysqlUser = mysqlUser;
	}

	public String getDataType() {
		return DataType;
	}

	public MobBarAPI getHUD() {
		return HUD;
	}

	public SkillHandler getSkillHandler() {
		return skillHandler;
	}

	public MoxiePlayerHandler getPlayerHandler() {
		return playerHandler;
	}

	public DatabaseHandler getDbHandler() {
		return dbHandler;
	}

	public String getMysqlUrl() {
		return MysqlUrl;
	}

	public void setMysqlUrl(String mysqlUrl) {
		this.MysqlUrl = mysqlUrl;
	}

	public Long getMultiplierCount() {
		return MultiplierCount;
	}

	/**
	 * Updates the in-memory value and writes it straight back to the config file, so the new count
	 * outlives a restart.
	 */
	public void setMultiplierCount(Long multiplierCount) {
		MultiplierCount = multiplierCount;
		getConfig().set("Defaults.Multipliers", multiplierCount);
		saveConfig();
	}

	public Economy getEconomy() {
		return economy;
	}

	/**
	 * Returns the boxed form of the primitive flag set in onEnable.
	 */
	public Boolean getUseEconomy() {
		return useEconomy;
	}

	public Email getEmail() {
		return email;
	}
	
	public ErrorHandler getErrorHandler(){
		return errorHandler;
	}

}
