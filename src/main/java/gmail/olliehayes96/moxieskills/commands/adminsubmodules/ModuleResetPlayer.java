/*
 * Wipes a player's saved skill data. Any online player with that name is kicked with a reset
 * message. In flat-file mode the player's YAML file is deleted, and in MySQL mode their rows in
 * the levels and user-info tables are deleted.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModuleResetPlayer {
    private MoxieSkills plugin;
    
    public ModuleResetPlayer(MoxieSkills instance){
        plugin = instance;
    }
    
    public void runMethod(CommandSender sender, String PName){    	
        // The online player is looked up once and reused by both storage branches.
        Player player = null;
        if(Bukkit.getPlayer(PName) != null){
            player = Bukkit.getPlayer(PName);
        }
        if(!plugin.getDbHandler().isConMySQL()){
            File nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/" + PName + ".yml");
            // The file's existence is checked before kicking, so an unknown name leaves any online
            // player connected.
            if(nf.exists() == false){
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
                return;
            }
            if(player != null){
                // The kick happens before the file is deleted.
                player.kickPlayer(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("resetplayerkickmessage")));
            }
            nf.delete();
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("resetplayersuccessful")));
            return;
        }
        // In MySQL mode the kick happens before any query, with no check that rows exist.
        if(player != null){
            player.kickPlayer(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("resetplayerkickmessage")));
        }
        try(Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass())){
            PreparedStatement levelsStatement = conn.prepareStatement("DELETE FROM MoxieSkills_Player_Levels WHERE Name=?");
            levelsStatement.setString(1, PName);
            // Update counts are not checked, so a name with no rows still gets the success
            // message.
            levelsStatement.executeUpdate();
            // User info is deleted after the levels; both statements run on one connection.
            PreparedStatement userInfoStatement = conn.prepareStatement("DELETE FROM Moxie_UserInfo WHERE Name=?");
            userInfoStatement.setString(1, PName);
            userInfoStatement.executeUpdate();
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("resetplayersuccessful")));
        }
        catch(SQLException e){
            plugin.getErrorHandler().sendError(e, "");
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("sqlerrormessage")));
        }
    }
}
