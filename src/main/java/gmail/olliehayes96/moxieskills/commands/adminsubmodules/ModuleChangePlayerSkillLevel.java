/*
 * Changes one skill level for a named player, either by adding an amount or by setting an exact
 * value. Both methods reject unknown skills and ALL. If the player is online, both update the live
 * profile first. They then write the same change to storage: the per-player YAML file when MySQL
 * is not in use, or the player's row in MoxieSkills_Player_Levels otherwise. The sender is told of
 * success, an unknown name, or an SQL failure.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleChangePlayerSkillLevel {
    private MoxieSkills plugin;
    
    public ModuleChangePlayerSkillLevel(MoxieSkills instance){
        plugin = instance;
    }
    
    /**
     * Adds toGiveLevel to the current level. There is no sign check, so a negative amount lowers
     * the level.
     */
    public void runGiveMethod(CommandSender sender, String pName, String skillName, Integer toGiveLevel){
        SkillType skill = SkillType.getSkill(skillName);
        if(skill == null || skill == SkillType.ALL){
//            引数で渡されたスキル名が無効(またはALL)の場合にメッセージを送る
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("skillnameerrormessage")));
            return;
        }
        // The live profile is changed before storage is touched, so if the stored record is
        // missing, the online change has already been made when the name error is sent.
        if(Bukkit.getPlayer(pName) != null){
            MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(Bukkit.getPlayer(pName));
//            オンラインのプレイヤーのプロファイル上のスキルレベルに toGiveLevel を加算
            moxiePlayer.getProfile().setSkillLvl(skill, moxiePlayer.getProfile().getSkillLvl(skill) + toGiveLevel);
        }
        if(!plugin.getDbHandler().isConMySQL()){
            // Each player has a YAML file at Data/<name>.yml in the plugin's data folder.
            File nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/" + pName + ".yml");
            if(nf.exists() == false){
//            データフォルダに "Data/" + pName + ".yml" のファイルがない場合、エラーメッセージを送って終了
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
                return;
            }
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
//            選択されたスキルを対象のプレイヤーから取得、Level情報を書き換え（選択プレイヤーのLevelにtoGiveLevelを追加）
            cfg.set(SkillType.getSkillName(skill) + ".level", cfg.getInt(SkillType.getSkillName(skill) + ".level") + toGiveLevel);
            try{
                // An IOException is only printed; the success message below is still sent.
                cfg.save(nf);
            }
            catch(IOException e){
                e.printStackTrace();
            }
            
//            メッセージを送ってメソッドの終了
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("resetplayersuccessful")));
            return;
        }
        // try-with-resources closes the connection on every exit, including when an SQLException
        // is thrown.
        try(Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass())){
//            プレイヤー名に一致する行から、選択されたスキルのレベルを取得するクエリを作成
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + SkillType.getSkillName(skill) + "_Level FROM MoxieSkills_Player_Levels WHERE Name=?");
            QueryStatement.setString(1, pName);
            ResultSet rs = QueryStatement.executeQuery();
            
//            .next() :
//            該当する行があれば true、なければ false をかえす
            if(rs.next()){
//            レコードが存在していた場合にここの処理に移る
                PreparedStatement updateStatement = conn.prepareStatement("UPDATE MoxieSkills_Player_Levels SET " + SkillType.getSkillName(skill) + "_Level=? WHERE Name=?");
                // The new value is the column value read from this same result set plus
                // toGiveLevel.
                updateStatement.setInt(1, rs.getInt(SkillType.getSkillName(skill) + "_Level") + toGiveLevel);
                updateStatement.setString(2, pName);
                updateStatement.executeUpdate();
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("playerprofileupdate")));
            }
            else{
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
            }
        }
        catch(SQLException e){
            // The error goes to the plugin's error handler with an empty context string, and the
            // sender gets a generic SQL message.
            plugin.getErrorHandler().sendError(e, "");
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("sqlerrormessage")));
        }
    }
    
    /**
     * Same flow as runGiveMethod, but it stores toSetLevel directly instead of adding it.
     */
    public void runSetMethod(CommandSender sender, String pName, String skillName, Integer toSetLevel){
        SkillType skill = SkillType.getSkill(skillName);
        if(skill == null || skill == SkillType.ALL){
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("skillnameerrormessage")));
            return;
        }
        
//        負のレベルは受け付けない
        if(toSetLevel < 0){
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("numbererrormessage")));
            return;
        }
        if(Bukkit.getPlayer(pName) != null){
            MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(Bukkit.getPlayer(pName));
            moxiePlayer.getProfile().setSkillLvl(skill, toSetLevel);
        }
        if(!plugin.getDbHandler().isConMySQL()){
            File nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/" + pName + ".yml");
            if(nf.exists() == false){
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
                return;
            }
            FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
            // This overwrites the level key outright; no earlier value is read.
            cfg.set(SkillType.getSkillName(skill) + ".level", toSetLevel);
            try{
                cfg.save(nf);
            }
            catch(IOException e){
                e.printStackTrace();
            }
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("resetplayersuccessful")));
            return;
        }
        try(Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass())){
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + SkillType.getSkillName(skill) + "_Level FROM MoxieSkills_Player_Levels WHERE Name=?");
            QueryStatement.setString(1, pName);
            ResultSet rs = QueryStatement.executeQuery();
            if(rs.next()){
//                SQLコマンド UPDATE table名 SET (変えるカラム)="文字列" WHERE (ターゲットカラム名)="文字列";
                PreparedStatement updateStatement = conn.prepareStatement("UPDATE MoxieSkills_Player_Levels SET " + SkillType.getSkillName(skill) + "_Level=? WHERE Name=?");
                updateStatement.setInt(1, toSetLevel);
                updateStatement.setString(2, pName);
                updateStatement.executeUpdate();
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("playerprofileupdate")));
            }
            else{
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
            }
        }
        catch(SQLException e){
            plugin.getErrorHandler().sendError(e, "");
            sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("sqlerrormessage")));
        }
    }
}
