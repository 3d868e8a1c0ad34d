package main.java.gmail.olliehayes96.moxieskills.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

import main.java.gmail.olliehayes96.moxieskills.MoxieSkills;

/**
 *
 * This class contains database access & control code, and setup methods
 */
public class DatabaseHandler
{
    /**
     * Subclasses assign this directly. The no-argument constructor leaves it null, so it must be
     * set before any method here is called.
     */
    protected MoxieSkills plugin;
        
    /**
     * Instantiates this DatabaseHandler
     * @param instance 
     */
    public DatabaseHandler(MoxieSkills instance)
    {
        this.plugin = instance;
    }
    public DatabaseHandler(){
        
    }
    /**
     * Check if this is acting as a MySQL connection.
     * @return true if connecting with a MySQL, false otherwise
     */
    public Boolean isConMySQL()
    {
        // Either "database" or "mysql", in any letter case, selects MySQL; any other value gives
        // false.
        if(plugin.getDataType().equalsIgnoreCase("database") || plugin.getDataType().equalsIgnoreCase("mysql"))
            return true;
        else
            return false;
    }
    
    /**
     * Set up database connection with MySQL
     */
    public void dbStartup() 
    {
        //  Load the settings needed to get to the MySQL server from config.yml
        loadDatabaseSettings();
        
        try
        {
            // Attempt to connect to the database
            pingConnection();
            plugin.getLogger().log(Level.INFO, "Connection with MySQL database successfully established.");
        }
        catch(SQLException e)
        {
            plugin.getErrorHandler().sendError(e, "");
            plugin.getLogger().log(Level.SEVERE, "Error connecting to MySQL! Check your settings!");
            // Stop here so table creation is not tried against a server that could not be reached.
            return;
        }
        
        try
        {
            // Start checking/updating tables
            CreateTables();
        }
        catch (SQLException e)
        {
            // Errors while creating tables are only printed; startup carries on with whatever
            // tables exist.
            e.printStackTrace();
        }
    }
    
    /**
     * Load database settings from config.yml into memory, ready for use
     */
    public void loadDatabaseSettings()
    {           
        // Retrieve and set the settings for the MySQL application
        plugin.setMysqlUser(plugin.getConfig().getString("Data.User"));
        plugin.setMysqlPass(plugin.getConfig().getString("Data.Pass"));
        plugin.setMysqlUrl("jdbc:mysql://" + plugin.getConfig().getString("Data.Hostname") + ":" + plugin.getConfig().getInt("Data.Port") + "/" + plugin.getConfig().getString("Data.Database") );
    }
    
    /**
     * Attempt to connect to the SQL server with the stored credentials
     * @return true if the opened connection reports itself as closed, false otherwise
     * @throws SQLException If there is an error with connecting
     */
    public boolean pingConnection() throws SQLException
    {
         // Attempt to connect to the SQL database to confirm that it exists
        Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass());

        // Check whether the connection is closed
        boolean check = conn.isClosed();
        // Close the connection, so we don't have a dangling connection behind
        conn.close();

        // Return the results (if the connection was closed, return true)
        if(check)
            return true;
        else
            return false;
    }
    
    /**
     * Check that all tables used by MoxieSkills are created within the MySQL database, and then add new columns as required.
     * SQLExceptions thrown in this method are handled in {@link #dbStartup() #dbStartup}, so don't need to be handled here.
     * @see pingConnection()
     * @throws SQLException if an error occurs whist connecting to the database
     */
    public void CreateTables() throws SQLException
    {
        // All three CREATE statements and both ALTERs share this one connection.
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            // Check if the Moxie_UserInfo table exists; if it doesn't, create it
            PreparedStatement UserInfoStatement = conn.prepareStatement("CREATE TABLE IF NOT EXISTS Moxie_UserInfo" +
                                                                       "(Name varchar(255) NOT NULL, HiScoreToggle TINYINT(1), FireworkToggle TINYINT(1), ExpMessageToggle TINYINT(1)," +
                                                                       " PlayingTime BIGINT, LastLogin BIGINT, KillCount INT, DeathCount INT, PRIMARY KEY (Name))");
            // IF NOT EXISTS lets this run on every startup without failing once the table exists.
            UserInfoStatement.executeUpdate();
            UserInfoStatement.close();
        
            // Must run after Moxie_UserInfo is created, because the foreign key references its Name
            // column; every level row also needs a matching Moxie_UserInfo row.
            PreparedStatement LevelsStatement = conn.prepareStatement("CREATE TABLE IF NOT EXISTS MoxieSkills_Player_Levels" +
                                                                       "(Name varchar(255) NOT NULL, Agility_Level INT, Agility_Exp DOUBLE, Archery_Level INT, Archery_Exp DOUBLE," +
                                                                       " Attack_Level INT, Attack_Exp DOUBLE, Cooking_Level INT, Cooking_Exp DOUBLE, Constitution_Level INT," +
                                                                       " Constitution_Exp DOUBLE, Crafting_Level INT, Crafting_Exp DOUBLE, Defence_Level INT, Defence_Exp DOUBLE," +
                                                                       " Enchanting_Level INT, Enchanting_Exp DOUBLE, Fishing_Level INT, Fishing_Exp DOUBLE, Mining_Level INT," +
                                                                       " Mining_Exp DOUBLE, Smelting_Level INT, Smelting_Exp DOUBLE, Strength_Level INT, Strength_Exp DOUBLE," +
                                                                       " Swimming_Level INT, Swimming_Exp DOUBLE, Woodcutting_Level INT, Woodcutting_Exp DOUBLE, Herblore_Level INT," +
                                                                       " Herblore_Exp DOUBLE, PRIMARY KEY (Name), FOREIGN KEY (Name) REFERENCES Moxie_UserInfo(Name))");
            LevelsStatement.executeUpdate();
            LevelsStatement.close();
        
            // ID is the primary key and is not generated by the database, so each stored multiplier
            // must carry its own unique ID.
            PreparedStatement MultipliersStatement = conn.prepareStatement("CREATE TABLE IF NOT EXISTS Moxie_Multipliers" +
                                                                       "(ID BIGINT, Skill varchar(16), Quantifier DOUBLE, " +
                                                                       "Receiver varchar(255), ExpiryDate BIGINT, PRIMARY KEY (ID))");
            MultipliersStatement.executeUpdate();
            MultipliersStatement.close();
        
            // This adds columns as necessary
            try 
            {
                // This runs on every startup. Once the column exists MySQL rejects the ALTER, which is
                // reported and passed over. Each ALTER has its own try, so one failing does not skip
                // the other.
                PreparedStatement HorsemanshipLevelStatement = conn.prepareStatement("ALTER TABLE MoxieSkills_Player_Levels ADD Horsemanship_Level INT");
                HorsemanshipLevelStatement.executeUpdate();
                HorsemanshipLevelStatement.close();
            }
            catch (Exception e1)
            {
                plugin.getErrorHandler().sendError(e1, "");
                e1.printStackTrace();
            }
            try 
            {
                PreparedStatement HorsemanshipExpStatement = conn.prepareStatement("ALTER TABLE MoxieSkills_Player_Levels ADD Horsemanship_Exp DOUBLE");
                HorsemanshipExpStatement.executeUpdate();
                HorsemanshipExpStatement.close();
            }
            catch (Exception e1)
            {
                plugin.getErrorHandler().sendError(e1, "");
                e1.printStackTrace();
            }
        }
    }
    
    /**
     * Opens and closes a fresh connection for each call; the SQL runs exactly as given, with no
     * bound values.
     */
    public void ExecuteStatement(String sql) throws SQLException
    {
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            PreparedStatement UpdateStatement = conn.prepareStatement(sql);
            UpdateStatement.executeUpdate();
        
            UpdateStatement.close();
        }
    }
    
    /**
     * Binds params to the ? placeholders in order, starting at index 1. For example ("... WHERE
     * Name=?", "player1") sets index 1 to "player1". The number of params must match the number of
     * placeholders.
     */
    public void ExecuteStatement(String sql, Object... params) throws SQLException
    {
        try (Connection conn = DriverManager.getConnection(plugin.getMysqlUrl(), plugin.getMysqlUser(), plugin.getMysqlPass()))
        {
            PreparedStatement UpdateStatement = conn.prepareStatement(sql);
            // Bind the values to the statement's placeholders, in order
            for(int i = 0; i < params.length; i++)
                UpdateStatement.setObject(i + 1, params[i]);
            UpdateStatement.executeUpdate();
        
            UpdateStatement.close();
        }
    }
    
}
