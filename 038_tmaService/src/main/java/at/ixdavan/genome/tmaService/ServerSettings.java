package at.ixdavan.genome.tmaService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps server properties as key/value rows in one database table and mirrors them in memory;
 * start() must run before any property is set or removed, since the DB helpers use con_ directly.
 */
public class ServerSettings implements ServerSettingsMBean
{
  /**
   * The name of table in the DB where the properties are stored.
   */
  private final static String TABLENAME = "TMASERVERPROPERTIES";
  /**
   * The JNDI name where the MBean is bound.
   */
  private String JNDIName_ = "not set";
  /**
   * The status the MBean is currently in.
   */
  private int status_ = STOPPED;
  /**
   * The also contains all the properties the MBean itself stored in the DB fo ease access
   */
  private Hashtable properties_;
  /**
   * A Connection to the database
   */
  private transient Connection con_;

  public ServerSettings()
  {
    properties_ = new Hashtable();
    con_ = null;
  }

  /**
   * Method for setting/modifying the MBean attributes.
   *
   * @param key The key to set
   * @param value The new (or modified) value
   */
  public void setProperty(String key, String value)
  {
    // The database is written before the in-memory table; a failed DB write is printed and
    // leaves the in-memory value as it was, so the two do not differ.
    if (setPropertyDB(key.trim(), value.trim()))
      properties_.put(key.trim(), value.trim());
  }

  /**
   * Method for retrieving the MBean attributes.
   *
   * @param key The key for which the property should be retrieved
   * @return The corresponding value
   */
  public String getProperty(String key)
  {
    // Keys are trimmed here as in setProperty, so " DATABASE " and "DATABASE" find the same entry;
    // a null key throws NullPointerException.
    String retValue = (String)properties_.get(key.trim());
    return retValue;
  }

  /**
   * Removes the given MBean attribute from the properties
   *
   * @param key The attribute to be removed
   */
  public void removeProperty(String key)
  {
    // A missing key is not an error: the DELETE matches no rows and Hashtable.remove returns null.
    removePropertyDB(key.trim());
    properties_.remove(key.trim());
  }

  /**
   * Return all the hey sof the MBean properties.
   *
   * @return The list of the keys
   */
  public String[] getKeys()
  {
    // The array is sized from the table before enumerating, so concurrent puts between the two
    // calls could overflow or leave trailing nulls.
    String[] returnValue = new String[properties_.size()];

    Enumeration enumeration = properties_.keys();
    int i = 0;

    while (enumeration.hasMoreElements())
    {
      returnValue[i] = (String)enumeration.nextElement();
      i++;
    }

    return returnValue;
  }

  /**
   * Method for retrieving all the property key-value-pairs.
   *
   * @return All current properties in the MBean.
   */
  public String listProperties()
  {
    // Entries come out in Hashtable order, not insertion or key order; the count column just
    // numbers the lines from 1.
    String returnValue = "Count\tKey\t\tValue\n";
    String key;
    int i = 1;

    Enumeration enumeration = properties_.keys();

    while (enumeration.hasMoreElements())
    {
      key = (String)enumeration.nextElement();
      returnValue = returnValue + i + "\t" + key + "\t\t" + properties_.get(key) + "\n";
      i++;
    }

    return returnValue;
  }

  /**
   * Getter for the MBean JNDIName
   *
   * @return The current JNDIName of the MBean
   */
  public String getJNDIName()
  {
    return JNDIName_;
  }

  /**
   * Setter for the MBean JNDIName.
   * Not uwing the ServerWatcher, for removing the current implement and register the new one
   *
   * @param JNDIName The new name for binding the MBean
   */
  public void setJNDIName(String JNDIName)
  {
    try
    {
      Context ctx = new InitialContext();

      // The old name is unbound first; if bind then fails, the MBean is bound nowhere and
      // JNDIName_ keeps the old, now unbound, name.
      unbind(ctx, JNDIName_);
      bind(ctx, JNDIName);

      JNDIName_ = JNDIName;
    }
    catch (NamingException ex)
    {
      System.out.println("NamingException: " + ex);
    }
  }

  /**
   * Returns a String describing the current status of the MBean
   *
   * @return String describing the status
   */
  public String getStatusString()
  {
    switch (status_)
    {
      case STARTED:
        return "STARTED";
      case STOPPED:
        return "STOPPED";
    }

    // Any status other than STARTED is reported as STOPPED.
    return "STOPPED";
  }

  /**
   * Returns the current status of the MBean
   * @see <tt>getStatusString()</tt>
   *
   * @return int describing the current status
   */
  public int getStatus()
  {
    return status_;
  }

  /**
   * Starts the MBean: opens the DB connection, creates the table if needed
   * and loads the stored properties.
   */
  public void start()
  {
    // A restart closes the existing connection first, so getConnection() below sees con_ null and
    // fetches a fresh one.
    if (status_ == STARTED) stop();
    
    System.out.println("start ServerSettingsMBean");

    try
    {
      // This context is not used; getConnection() creates its own.
      InitialContext ctx = new InitialContext();

      con_ = getConnection();
      if (con_ != null)
      {
      if (!checkDBExists())
        createTable();

      // Rows are added on top of what properties_ already holds, so in-memory-only entries survive
      // a restart.
      readPropertiesDB();
      }
    }
    catch (NamingException ex)
    {
      ex.printStackTrace();
    }
    
    // Status becomes STARTED even if no connection was obtained.
    status_ = STARTED;
  }

  public void stop()
  {
    System.out.println("stop ServerSettingsMBean");
    try
    {
      // Closing is skipped if start() never obtained a connection.
      if (con_ != null)
        con_.close();
      con_ = null;
      System.out.println("Connection closed");
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
    }
    
    status_ = STOPPED;
  }

  /**
   * Remove the MBean from the given JNDI context at the supplied name.
   *
   * @param ctx
   * @param name
   * @exception NamingException
   */
  private void unbind(Context ctx, String name) throws NamingException
  {
    // "not set" is the initial JNDIName_, meaning nothing has been bound yet.
    if (!name.equals("not set"))
      ctx.unbind(name);
  }

  /**
   * Binds the MBean to the JNDI tree at the supplied location.
   *
   * @param ctx
   * @param name
   * @exception NamingException
   */
  private void bind(Context ctx, String name) throws NamingException
  {
    ctx.bind(name, this);
  }

  /**
   * This checks the DB of a table with the name defined in the TABLENAME variable.
   * @return true exists, else false
   */
  private boolean checkDBExists()
  {
    // Any SQLException, not only a missing table, makes this return false, which then triggers
    // createTable().
    String sqlStatement = "SELECT * FROM " + TABLENAME;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = con_.prepareStatement(sqlStatement);

      rs = pStmt.executeQuery();
      rs.close();
      pStmt.close();
      return true;
    }
    catch (SQLException ex)
    {
      /**First of all, catch the SQLException and return false -> also if no table could
      * be found, return false -> although an other exception happened.
      */
      return false;
    }
  }

  /**
   * This stores the required properties into the database
   */
  private void addRequiredProperties()
  {
    // Goes through setProperty so each default lands in both the table and properties_; only
    // called right after the table is created.
    setProperty(ServerSettings.PROPERTY_DATABASE, "mySQL");
    setProperty(ServerSettings.PROPERTY_DATAROOTDIRECTORY, "D:\\Development\\Data\\");
    setProperty(ServerSettings.PROPERTY_GUESTUSERALLOWED, "FALSE");
  }

  /**
   * This creates a table withe the given TABLENAME in the database.
   * @return TRUE if table was successfully created, else FALSE
   */
  private boolean createTable()
  {
    String sqlStatement = null;

    try
    {
      String databasename = con_.getMetaData().getDatabaseProductName();

      // The length check keeps substring(0, 6) from throwing on names shorter than six characters.
      if (databasename.length() > 5)
      {
        // Oracle gets VARCHAR2 and a 1000-character value column; other databases get
        // VARCHAR(255), so longer values fail on insert there.
        if (databasename.substring(0, 6).equalsIgnoreCase("Oracle"))
          sqlStatement = "CREATE TABLE " + TABLENAME +
                         " (PROPERTY VARCHAR2(150), VALUE VARCHAR2(1000))";
        else
          sqlStatement = "CREATE TABLE " + TABLENAME +
                         " (\n PROPERTY VARCHAR(150),\n VALUE VARCHAR(255)\n)";
      }
      else
        sqlStatement = "CREATE TABLE " + TABLENAME +
                       " (\n PROPERTY VARCHAR(150),\n VALUE VARCHAR(255)\n)";
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
    }

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      // If reading the metadata failed, sqlStatement is still null here and preparing it fails.
      pStmt = con_.prepareStatement(sqlStatement);

      pStmt.executeUpdate();
      pStmt.close();

      addRequiredProperties();

      return true;
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      try
      {
        // pStmt is null when prepareStatement itself threw, so this close can throw
        // NullPointerException.
        pStmt.close();
      }
      catch (SQLException ex1) {}
    }
    return false;
  }

  /**
   * This retrieves one property of the table
   * @param key Specifies the key of the property which should be retrieved
   * @return The value of the property, or null if the key does not exist.
   */
  private String getPropertyDB(String key)
  {
    String sqlStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (property = ?)";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = con_.prepareStatement(sqlStatement);
      pStmt.setString(1, key);

      rs = pStmt.executeQuery();

      // Only the first matching row is returned; the ResultSet and statement stay open on this
      // path.
      if (rs.next())
        return rs.getString(1);

      rs.close();
      pStmt.close();
      return null;
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      try
      {
        rs.close();
        pStmt.close();
      }
      catch (SQLException ex1) {}
    }

    return null;
  }

  /**
   * This sets a property. If property doesn't exist, a new line in the DB will be created, otherwise the 
   * value in the existing property is replaced.
   * @param key Specifies the key of the property which should be set
   * @param value The value of the given property
   * @return In success true, in error false
   */
  private boolean setPropertyDB(String key, String value)
  {
    // A lookup followed by UPDATE or INSERT, without a transaction, so two concurrent callers can
    // both insert the same key.
    String sqlFindStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (property = ?)";
    String sqlStatement = "INSERT INTO " + TABLENAME + " VALUES (?,?)";
    String sqlUpdateStatement = "UPDATE " + TABLENAME + " SET value = ? WHERE (property = ?)";

    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = con_.prepareStatement(sqlFindStatement);
      pStmt.setString(1, key);

      rs = pStmt.executeQuery();
      boolean updateable = false;
      // Any existing row, even one with a NULL value, makes this an update.
      if (rs.next())
        updateable = true;
      else
        updateable = false;
        
      rs.close();
      pStmt.close();

      if (updateable)
      {
        pStmt = con_.prepareStatement(sqlUpdateStatement);
        pStmt.setString(1, value);
        pStmt.setString(2, key);

        pStmt.executeUpdate();
        pStmt.close();
      }
      else
      {
        pStmt = con_.prepareStatement(sqlStatement);
        pStmt.setString(1, key);
        pStmt.setString(2, value);

        pStmt.executeUpdate();
        pStmt.close();
      }

      return true;
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      try
      {
        pStmt.close();
      }
      catch (SQLException ex1) {}
    }

    return false;
  }

  /**
   * This removes one property of the table
   * @param key Specifies the key of the property which should be removed
   */
  private void removePropertyDB(String key)
  {
    String sqlStatement = "DELETE FROM " + TABLENAME + " WHERE (property = ?)";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = con_.prepareStatement(sqlStatement);
      pStmt.setString(1, key);

      pStmt.executeUpdate();
      pStmt.close();
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      try
      {
        pStmt.close();
      }
      catch (SQLException ex1) {}
    }
  }

  /**
   * This reads all properties from the table into the properties Hashtable
   */
  private void readPropertiesDB()
  {
    String sqlStatement = "SELECT * FROM " + TABLENAME;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = con_.prepareStatement(sqlStatement);
      rs = pStmt.executeQuery();
      while (rs.next())
      {
        String key = rs.getString(1);
        String value = rs.getString(2);

        // Hashtable rejects null, so a row with a NULL key or value throws NullPointerException,
        // which the SQLException handler does not catch.
        properties_.put(key, value);
      }

      rs.close();
      pStmt.close();
    }
    catch (SQLException ex)
    {
      ex.printStackTrace();
      try
      {
        rs.close();
        pStmt.close();
      }
      catch (SQLException ex1) {}
    }
  }

  /**
   * This gets a Connection to the DB
   * @return The Connection, or null if no connection could be established
   * @see Connection
   */
  private Connection getConnection()
  {
    // Reuses an open connection; a new one is looked up only when con_ is null, as after stop().
    if (con_ == null)
    {
      try
      {
        // Obtain our environment naming context
        Context ctx = new InitialContext();
        
        // Look up our data source
        DataSource ds = (DataSource)ctx.lookup("java:comp/env/jdbc/MySqlDS");
        // On a lookup or connect failure con_ stays null; start and stop then skip the database.
        con_ = ds.getConnection();
      }
      catch (SQLException ex)
      {
        ex.printStackTrace();
      }
      catch (NamingException ex)
      {
        ex.printStackTrace();
      }
    }
    return con_;
  }

}
