package main.java.gmail.olliehayes96.moxieskills.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.Multiplier;
import main.java.gmail.olliehayes96.moxieskills.datatypes.skills.SkillType;

/**
 * <b>PlayerDatabaseHandler.java:</b>
 * 
 * This class handles reading and writing of values to the database
 */

public class PlayerDatabaseHandler extends DatabaseHandler
{
    
    /**
     * Matched against the Name column of both player tables and, with a "player:" prefix, against
     * Moxie_Multipliers.Receiver.
     */
    private String PName = "";
    
    /**
     * Sets plugin itself instead of calling the one-argument super constructor; the no-argument
     * one runs first.
     */
    public PlayerDatabaseHandler(String PName, MoxieSkills instance)
    {
        this.plugin = instance;
        this.PName = PName; 
    }
    
    /**
     * Loads the player's level in every skill from the database.
     * @return a HashMap of each skill (except ALL) to the player's level in it
     * @throws SQLException if there is an error in location, setup or connection to MySQL database
     */
    public HashMap<SkillType, Integer> getPlayerLevels() throws SQLException
    {
        // Column names are the skill name plus "_Level" and must match the columns made in
        // CreateTables. With two skills the loop gives "A_Level, B_Level, " and the trim leaves
        // "A_Level, B_Level". At least one skill besides ALL is needed, or the trim throws.
        String PlayerLevels = "";
        // Get the list of columns to fetch from the database
         for(SkillType skill : SkillType.values())
         {
             if(skill!= SkillType.ALL)
                 PlayerLevels += SkillType.getSkillName(skill) + "_Level" + ", ";
         }
        // Remove the last comma and space from the string (causes errors)
        PlayerLevels = PlayerLevels.substring(0, PlayerLevels.length() - 2);
        
        // Attempt to connect to the database with the stored credentials
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Prepare the query to fetch the values from the database
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + PlayerLevels + " FROM MoxieSkills_Player_Levels WHERE Name=?");
            QueryStatement.setString(1, PName);
            // Execute the statement, storing the result in a result set
            ResultSet rs = QueryStatement.executeQuery();
        
            // The result of next() is not checked. With no row for this name, the column reads below
            // throw SQLException.
            rs.next();
            // Create a HashMap of values ...
            HashMap<SkillType, Integer> levels = new HashMap<SkillType, Integer>(); 
        
            for(SkillType skill : SkillType.values())
            {
                // ALL has no column, so it is skipped here as in the column list, and the map never
                // holds it.
                if(skill != SkillType.ALL)
                    levels.put(skill, rs.getInt(SkillType.getSkillName(skill) + "_Level"));
            }
        
            QueryStatement.close();
        
            // ... and return it
            return levels;
        }
    }
    
    /**
     * Loads the player's experience in every skill from the database.
     * @return a HashMap of each skill (except ALL) to the player's experience in it
     * @throws SQLException if there is an error in location, setup or connection to MySQL database
     */
    public HashMap<SkillType, Double> getPlayerExp() throws SQLException
    {
        String PlayerExp = "";
        // Get the list of columns to fetch from the database
         for(SkillType skill : SkillType.values())
         {
             if(skill!= SkillType.ALL)
                 PlayerExp += SkillType.getSkillName(skill) + "_Exp" + ", ";
         }
        // Remove the last comma and space from the string (causes errors)
        PlayerExp = PlayerExp.substring(0, PlayerExp.length() - 2);
        
        // Attempt to connect to the database with the stored credentials
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Prepare the query to fetch the values from the database
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT " + PlayerExp + " FROM MoxieSkills_Player_Levels WHERE Name=?");
            QueryStatement.setString(1, PName);
            // Execute the statement, storing the result in a result set
            ResultSet rs = QueryStatement.executeQuery();
        
            // As in getPlayerLevels, a missing row makes the reads below throw SQLException.
            rs.next();
            // Create a HashMap of values ...
            HashMap<SkillType, Double> xp = new HashMap<SkillType, Double>(); 
        
            for(SkillType skill : SkillType.values())
            {
                if(skill != SkillType.ALL)
                    xp.put(skill, rs.getDouble(SkillType.getSkillName(skill) + "_Exp"));
            }
        
            QueryStatement.close();
        
            // ... and return it
            return xp;
        }
    }
    
    /**
     * Loads the player's toggle settings from the database.
     * @return a HashMap of each toggle's column name to its value
     * @throws SQLException if there is an error in location, setup or connection to MySQL database
     */
    public HashMap<String, Boolean> getPlayerToggles() throws SQLException
    {
        // Attempt to connect to the database with the stored credentials
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Prepare the query to fetch the values from the database
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT HiScoreToggle, FireworkToggle, ExpMessageToggle FROM Moxie_UserInfo WHERE Name=?");
            QueryStatement.setString(1, PName);
            // Execute the statement, storing the result in a result set
            ResultSet rs = QueryStatement.executeQuery();
        
            rs.next();
            // Create a HashMap of values ...
            HashMap<String, Boolean> playerToggles = new HashMap<String, Boolean>(); 
        
            // TINYINT(1) reads as boolean: 0 is false, any other value is true, and SQL NULL also
            // gives false.
            playerToggles.put("HiScoreToggle", rs.getBoolean("HiScoreToggle"));
            playerToggles.put("FireworkToggle", rs.getBoolean("FireworkToggle"));
            playerToggles.put("ExpMessageToggle", rs.getBoolean("ExpMessageToggle"));
        
            QueryStatement.close();
        
            // ... and return it
            return playerToggles;
        }
    }
    
    public HashMap<String, Long> getPlayerTimes() throws SQLException
    {
        // Attempt to connect to the database with the stored credentials
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Prepare the query to fetch the values from the database
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT PlayingTime, LastLogin FROM Moxie_UserInfo WHERE Name=?");
            QueryStatement.setString(1, PName);
            // Execute the statement, storing the result in a result set
            ResultSet rs = QueryStatement.executeQuery();
        
            rs.next();
            // Create a HashMap of values ...
            HashMap<String, Long> PlayerTimes = new HashMap<String, Long>(); 
        
            // getLong returns 0 for a NULL column, so an unset time reads as 0.
            PlayerTimes.put("PlayingTime", rs.getLong("PlayingTime"));
            PlayerTimes.put("LastLogin", rs.getLong("LastLogin"));
        
            QueryStatement.close();
        
            // ... and return it
            return PlayerTimes;
        }
    }
    
    public HashMap<String, Integer> getPlayerPVPDetails() throws SQLException
    {
        // Attempt to connect to the database with the stored credentials
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Prepare the query to fetch the values from the database
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT KillCount, DeathCount FROM Moxie_UserInfo WHERE Name=?");
            QueryStatement.setString(1, PName);
            // Execute the statement, storing the result in a result set
            ResultSet rs = QueryStatement.executeQuery();
        
            rs.next();
            // Create a HashMap of values ...
            HashMap<String, Integer> PlayerPVPDetails = new HashMap<String, Integer>(); 
        
            PlayerPVPDetails.put("KillCount", rs.getInt("KillCount"));
            PlayerPVPDetails.put("DeathCount", rs.getInt("DeathCount"));
        
            QueryStatement.close();
        
            // ... and return it
            return PlayerPVPDetails;
        }
    }
    
    public HashMap<Integer, Multiplier> getPlayerMultipliers() throws SQLException
    {
        // Attempt to connect to the database with the stored credentials
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Prepare the query to fetch the values from the database
            PreparedStatement QueryStatement = conn.prepareStatement("SELECT * FROM Moxie_Multipliers WHERE Receiver=?");
            // Receiver values carry a "player:" prefix, so player1 matches only rows whose Receiver is
            // exactly "player:player1".
            QueryStatement.setString(1, "player:" + PName);
            // Execute the statement, storing the result in a result set
            ResultSet rs = QueryStatement.executeQuery();
        
            // Create a HashMap of values ...
            HashMap<Integer, Multiplier> multipliers = new HashMap<Integer, Multiplier>();
        
            // Create counter for hashmap later
            Integer counter = 0;
        
            // Keys run 0, 1, 2 and so on in result order, not by row ID; the ID travels inside each
            // Multiplier.
            while(rs.next())
            {
                // Create a multiplier
                Multiplier multiplier = new Multiplier(SkillType.getSkill(rs.getString("Skill")), rs.getLong("ExpiryDate"), 0l, rs.getDouble("quantifier"), rs.getString("receiver"), rs.getLong("ID"));
                // Place it in the multipliers hashmap, indexing it with the counter variable, which also increments here
                multipliers.put(counter++, multiplier);
            }
        
            QueryStatement.close();
        
            // ... and return it
            return multipliers;
        }
    }
    
    ///////////////////////
    /// Setter Methods ///
    /////////////////////
    
    public void setPlayerLevels(Map<SkillType, Integer> playerLevels)
    {
        // SQL UPDATE Statement to update the table's values
        String PlayerLevels = "";
        // Build the list of column assignments for the update
         for(SkillType skill : SkillType.values())
         {
             // Values are written into the SQL text. A skill missing from the map becomes "null",
             // which sets that column to NULL, and that reads back as 0.
             if(skill!= SkillType.ALL)
                 PlayerLevels += SkillType.getSkillName(skill) + "_Level=" + playerLevels.get(skill) + ", ";
         }
         // Remove the last comma and space from the string (causes errors)
         PlayerLevels = PlayerLevels.substring(0, PlayerLevels.length() - 2);
        try 
        {
            // Update statement
            super.ExecuteStatement("UPDATE MoxieSkills_Player_Levels SET " + PlayerLevels + " WHERE Name=?", PName);
        }
        // If there was an error, report it
        catch (SQLException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the player's experience in every skill (except ALL) to the database.
     * @param playerExp the experience value for each skill
     */
    public void setPlayerExp(Map<SkillType, Double> playerExp)
    {
        String PlayerExp = "";
        for(SkillType skill : SkillType.values())
        {
            // Doubles print through Double.toString, so 12.5 becomes "12.5" and 1.0E7 stays in
            // exponent form, which MySQL reads as a number.
            if(skill != SkillType.ALL)
                PlayerExp += SkillType.getSkillName(skill) + "_Exp=" + playerExp.get(skill) + ", ";
        }
        PlayerExp = PlayerExp.substring(0, PlayerExp.length() - 2);
        try
        {
            // Update statement
            super.ExecuteStatement("UPDATE MoxieSkills_Player_Levels SET " + PlayerExp + " WHERE Name=?", PName);
        // If there was an error, report it
        } catch (SQLException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }
    
    /**
     * Booleans print as true or false, which MySQL stores as 1 or 0 in the TINYINT(1) columns; a
     * null argument writes NULL.
     */
    public void setPlayerToggles(Boolean hiScoreToggle, Boolean fireworkToggle, Boolean expMessageToggle)
    {
        // SQL Update statement
        String UpdateStatement = "UPDATE Moxie_UserInfo SET " +
                                 "HiScoreToggle=" + hiScoreToggle + ", " +
                                 "FireworkToggle=" + fireworkToggle + ", " +
                                 "ExpMessageToggle=" + expMessageToggle +
                                 " WHERE Name=?";
        
        try 
        {
            // Update statement
            super.ExecuteStatement(UpdateStatement, PName);
        }
        // If there was an error, report it
        catch (SQLException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }
    
    public void setPlayerTimes(Long playingTime, Long lastLogin)
    {
        // SQL Update statement
        String UpdateStatement = "UPDATE Moxie_UserInfo SET " + 
                                 "PlayingTime=" + playingTime + ", " +
                                 "LastLogin=" + lastLogin +
                                 " WHERE Name=?";
        
        try 
        {
            // Update statement
            super.ExecuteStatement(UpdateStatement, PName);
        }
        // If there was an error, report it
        catch (SQLException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }
    
    public void setPlayerPVPDetails(Integer killCount, Integer deathCount)
    {
        // SQL Update statement
        String UpdateStatement = "UPDATE Moxie_UserInfo SET " +
                                 "KillCount=" + killCount + ", " + 
                                 "DeathCount=" + deathCount +
                                 " WHERE Name=?";
        
        try 
        {
            // Update statement
            super.ExecuteStatement(UpdateStatement, PName);
        }
        // If there was an error, report it
        catch (SQLException e) {
            plugin.getErrorHandler().sendError(e, "");
            e.printStackTrace();
        }
    }
    
    public void setPlayerMultipliers(Map<Integer, Multiplier> playerMultipliers)
    {
        // Each multiplier opens its own connection. A failure on one is reported and the loop
        // moves on to the next.
        for(Multiplier multiplier : playerMultipliers.values())
        {
            Long expirydate = multiplier.getExpiryDate();
            // Keep multipliers until a week after they expire, then delete them
            if(System.currentTimeMillis() < expirydate + 604800000L)
            {
                // SQL Update statement
                Long ID = multiplier.getGlobalId();
                String Receiver = multiplier.getReceiver();
                Double Quantifier = multiplier.getQuantifier();
                String skill = SkillType.getSkillName(multiplier.getSkill());
                // Skill and Receiver are bound; the other values are inlined. This changes an
                // existing row with this ID; the INSERT below adds the row when there is none.
                String UpdateStatement = "UPDATE Moxie_Multipliers SET " +
                                         "Skill=?, " +
                                         "Quantifier=" + Quantifier + ", " +
                                         "Receiver=?, " +
                                         "ExpiryDate=" + expirydate +
                                         " WHERE ID=" + ID + "";

                try 
                {
                    // Update statement
                    super.ExecuteStatement(UpdateStatement, skill, Receiver);
                    super.ExecuteStatement("INSERT IGNORE INTO Moxie_Multipliers (ID, Skill, Quantifier, Receiver, ExpiryDate) VALUES (?, ?, ?, ?, ?)", ID, skill, Quantifier, Receiver, expirydate);
                }
                // If there was an error, report it
                catch (SQLException e) {
                    plugin.getErrorHandler().sendError(e, "");
                    e.printStackTrace();
                }
            } else 
            {
                String UpdateStatement = "DELETE FROM Moxie_Multipliers WHERE ID=" + multiplier.getGlobalId() + "";
                
                try
                {
                    super.ExecuteStatement(UpdateStatement);
                }
                catch (SQLException e) 
                {
                    plugin.getErrorHandler().sendError(e, "");
                    e.printStackTrace();
                }
            }
        }
    }
}
