/*
 * Shows the sender every skill level of a named player. For an online player the values come from
 * the live profile map. Otherwise they come from the player's YAML file or from their MySQL row,
 * depending on whether MySQL is in use. Every path prints the same localized header titled
 * "<name>'s Levels" before listing the skills. A missing file or row produces the name error
 * instead.
 */
package main.java.gmail.olliehayes96.moxieskills.commands.adminsubmodules;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.player.MoxiePlayer;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleViewPlayerLevels {
    private MoxieSkills plugin;
    
    public ModuleViewPlayerLevels(MoxieSkills instance){
        plugin = instance;
    }
    
    public void runMethod(CommandSender sender, String PName){
    	
//    	PNameの持ち主がオンライン時
        if(Bukkit.getPlayer(PName) != null){
            MoxiePlayer moxiePlayer = plugin.getPlayerHandler().getUser(Bukkit.getPlayer(PName));
            // Whatever the profile map holds is listed, in the map's own iteration order.
            Map<SkillType, Integer> levels = moxiePlayer.getProfile().getSkillLvls();
//            menuHeaderを流用して"名前 の レベル"を送信者に出力
            sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), PName + "'s Levels"));
            sender.sendMessage("");

//            entrySet: すべてのキーと値のペアのセットを返すメソッド
//            (Set<Map.Entry<K,V>>型で戻り値が戻ってくる　そのセットからエントリを1つずつ取得してループ
            for(Map.Entry<SkillType, Integer> entry: levels.entrySet()){
//                Mapから取り出したスキル名とレベルを送信者に出力
                sender.sendMessage(ChatColor.DARK_AQUA + SkillType.getSkillName(entry.getKey()) + ": " + ChatColor.GRAY + entry.getValue());
            }
        }
        else{
            if(!plugin.getDbHandler().isConMySQL()){
//                プラグインのデータフォルダ内のDataフォルダ直下にあるファイルを取得している
//                new File("親ディレクトリ","子ディレクトリまたはファイル名")
                File nf = new File(Bukkit.getPluginManager().getPlugin("MoxieSkills").getDataFolder(), "Data/" + PName + ".yml");
//                プレイヤー名と一致するYMLファイルがなかったらここがtrue
                if(nf.exists() == false){
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
                    return;
                }
                // The header is sent only after the file is confirmed to exist.
                FileConfiguration cfg = YamlConfiguration.loadConfiguration(nf);
                sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), PName + "'s Levels"));
                sender.sendMessage("");
                // Stored data is listed in SkillType declaration order, skipping ALL.
                for(SkillType skill: SkillType.values()){
//                    ALL は除外
                    if(skill != SkillType.ALL){
                        // A skill with no ".level" entry in the file shows as 0.
                        sender.sendMessage(ChatColor.DARK_AQUA + SkillType.getSkillName(skill) + ": " + cfg.getInt(SkillType.getSkillName(skill) + ".level"));
                    }
                }
                return;
            }
            try(Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass())){
                // SELECT * fetches the whole row; each skill's value is then read by its
                // "<skill>_Level" column name.
                PreparedStatement QueryStatement = conn.prepareStatement("SELECT * FROM MoxieSkills_Player_Levels WHERE Name=?");
                QueryStatement.setString(1, PName);
                ResultSet rs = QueryStatement.executeQuery();
                // Only the first matching row is shown; no row means the name error.
                if(rs.next()){
                    sender.sendMessage(plugin.getLanguageHandler().formatMenuHeader(plugin.getLanguageHandler().selectKey("moxieskillsmenuheader"), PName + "'s Levels"));
                    sender.sendMessage("");
                    for(SkillType skill: SkillType.values()){
                        if(skill != SkillType.ALL){
                            sender.sendMessage(ChatColor.DARK_AQUA + SkillType.getSkillName(skill) + ": " + rs.getInt(SkillType.getSkillName(skill) + "_Level"));
                        }
                    }
                }
                else{
                    sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("nameerrormessage")));
                }
            }
            catch(SQLException e){
                // SQL failures are passed to the error handler with an empty context string, and
                // the sender gets the generic SQL message.
                plugin.getErrorHandler().sendError(e, "");
                sender.sendMessage(plugin.getLanguageHandler().formatKeyColours(plugin.getLanguageHandler().selectKey("sqlerrormessage")));
            }
        }
    }
}
