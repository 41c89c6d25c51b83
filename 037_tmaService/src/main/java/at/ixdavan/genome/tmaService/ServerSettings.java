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

/**
 *	The container class of the server settings properties for the global tma settings. <br>
 * 
 * This class is used as an MBean. All the properties are stored in the database
 *  and in a hashtable. When the bean is started the properties, if any, are loaded from the database.
 *
 */
public class ServerSettings implements ServerSettingsMBean {

	/**
	 * Initial sentinel value; unbind skips exactly this string, so the first setJNDIName call only
	 * binds and never tries to unbind a name that was never registered.
	 */
	private String JNDIName_="not set";

	private static final String TABLENAME="TMASERVERPROPERTIES";

	/**
	 * Opened lazily by getConnection, closed and reset to null by stop; all database helpers use
	 * it directly and throw a NullPointerException if it is null.
	 */
	private transient Connection con_;
	/**
	 * Cache of every property; reads are served from here only, so it must stay in step with the
	 * table through setProperty and removeProperty.
	 */
	private Hashtable properties_;
	private int status_ = STOPPED;


	// *************************************************************
	// Constructors for this class:
	// *************************************************************

	/**
	 * This constructor creates the hashtable where all the properties are hold
	 * initially and sets the connection to null.
	 */
	public ServerSettings() {
		properties_ = new Hashtable();
		con_ = null;
	}

	// *************************************************************
	// Methods for this class:
	// *************************************************************

	/**
	 * This method adds the required properties to the generated tables.
	 * The properties and their default values are:
	 * DATABASE - mySQL
	 * DATAROOTDIRECTORY - D:\\Development\\Data\\
	 * GUESTUSERALLOWED - FALSE
	 */
	private void addRequiredProperties() {
		this.setProperty(this.PROPERTY_DATABASE, "mySQL");
		this.setProperty(this.PROPERTY_DATAROOTDIRECTORY, "D:\\Development\\Data\\");
		this.setProperty(this.PROPERTY_GUESTUSERALLOWED, "FALSE");
	}

  private void bind(Context ctx, String name) throws NamingException
  {
    ctx.bind(name, this);
  }

  /**
   * This method checks if the table TMASERVERPROPERTIES exists and can be queried.
   * @return boolean if the table exists returns true
   * otherwise false
   */
  private boolean checkDBExists() {
    String sqlStatement = "SELECT * FROM " + TABLENAME;
    PreparedStatement pStmt = null;
	ResultSet rs = null;
	try {
			pStmt = con_.prepareStatement(sqlStatement);
			rs = pStmt.executeQuery();
			rs.close();
			pStmt.close();
			return true;
	} catch (SQLException ex) {
	  return false;
	}
  }

  /**
   * This method creates a table called TMASERVERPROPERTIES with colums PROPERTY AND VALUE
   * @return boolean  if the table creation was successful, then true will be returned.
   */
  private boolean createTable() {
    String sqlStatement = null;
    try {
         String databasename = con_.getMetaData().getDatabaseProductName();
         // The length check guards substring(0, 6); a product name shorter than six characters
         // takes the generic branch instead of throwing.
         if (databasename.length() > 5){
         if ( databasename.substring ( 0 , 6 ).equalsIgnoreCase ( "Oracle" ) ) {
            // Oracle gets VARCHAR2 and a 1000-character VALUE column; every other product gets
            // VARCHAR(255), so longer values may not fit there.
            sqlStatement = "CREATE TABLE " + TABLENAME + " (PROPERTY VARCHAR2(150), " +
                "VALUE VARCHAR2(1000))";
         } else {
           sqlStatement = "CREATE TABLE " + TABLENAME + " (\n" +
           " PROPERTY VARCHAR(150),\n VALUE VARCHAR(255)\n" + ")";
         }
         } else {
           sqlStatement = "CREATE TABLE " + TABLENAME + " (\n" +
           " PROPERTY VARCHAR(150),\n VALUE VARCHAR(255)\n" + ")";
         }
       }
       catch ( SQLException ex ) {
         // On failure sqlStatement stays null and the prepareStatement call below fails, so
         // createTable returns false.
         ex.printStackTrace();
       }

    PreparedStatement pStmt = null;
    ResultSet rs = null;

	try {
		pStmt = con_.prepareStatement(sqlStatement);
		pStmt.executeUpdate();
		pStmt.close();
		// The defaults are written only when the table is newly created, so an existing table
		// never has its values overwritten at start.
		addRequiredProperties();
		return true;
	} catch (SQLException ex) {
	  ex.printStackTrace();
	  try {
		// pStmt is still null if prepareStatement itself threw, which would raise a
		// NullPointerException here.
		pStmt.close();
	  } catch (SQLException ex1) {};
	  return false;
	}

  }

  private Connection getConnection() {
    javax.naming.Context ctx = null;
	// Reuses the open connection; a failed lookup leaves con_ null, and the database methods
	// called later then fail.
	if (con_ == null) {
	  try {
		ctx = new javax.naming.InitialContext();
		javax.sql.DataSource ds = (javax.sql.DataSource) ctx.lookup("java:jdbc/MySqlDS");
        con_ = ds.getConnection();
	  } catch (SQLException ex) {
		ex.printStackTrace();
	  } catch (NamingException ex) {
   	    ex.printStackTrace();
	  }
	}
	return con_;
  }

  public String getJNDIName()
  {
    return JNDIName_;
  }

  /**
   * getKeys returns a String array with all the keys in the Hashtable of the class
   * @return String[] with Keys
   */
  public String[] getKeys() {
      // Array size and enumeration length match only while no other thread changes the table
      // between the two calls.
      String[] returnValue = new String[properties_.size()];
      Enumeration enumeration = properties_.keys();
      int i=0;
      while(enumeration.hasMoreElements()) {
          returnValue[i] = (String) enumeration.nextElement();
          i++;
      }
    return returnValue;
  }

  /**
   * getProperty returns the value of a given property(Key) from the Hashtable called properties_
   * @param key represents a value for which the value should be found.
   * @return String with the value.
   */
  public String getProperty(String key) {
    // Keys are trimmed on every access so " DATABASE " and "DATABASE" refer to the same entry; a
    // null key throws NullPointerException.
    String retValue = (String)properties_.get(key.trim());
    return retValue;
  }

  /**
   * This method gets the properties stored in the DB.
   * @param key: the key for which the value is needed is passed to this method
   * @return returns the propertiy. null will be given if no property could be found
   * for the given key.
   */
  private String getPropertyDB(String key) {
    String sqlStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (property = ?)";
    PreparedStatement pStmt = null;
	ResultSet rs = null;
	try {
	  pStmt = con_.prepareStatement(sqlStatement);
	  pStmt.setString(1, key);
	  rs = pStmt.executeQuery();
	  if (rs.next()) {
		  // This path returns without closing rs or pStmt.
		  return rs.getString(1);
	  } else {
		  rs.close();
		  pStmt.close();
		  return null;
	  }
	} catch (SQLException ex) {
	  ex.printStackTrace();
	  try {
		// rs or pStmt may be null here if prepare or execute threw.
		rs.close();
		pStmt.close();
		return null;
	  } catch (SQLException ex1) {}
	  return null;
	}
  }

  /**
   * This method returns the status of the bean
   * @return 0 for stopped and values > 0 for started.
   */
  public int getStatus() {
    return status_;
  }

  /**
   * This method returns the status of the bean
   * @return String STARTED or STOPPED depending on the status_ field.
   */
  public String getStatusString() {
   switch ( status_ ) {
   case STOPPED:
     return "STOPPED";
   case STARTED:
     return "STARTED";
   }
   // Any status value other than the two constants is reported as stopped.
   return "STOPPED";
  }

  /**
   * The listProperties method lists all the properties in the hashtable and return them
   * as a string
   * @return returnValue a String that lists all the properties in a String formatted
   * list.
   */
  public String listProperties() {
    String returnValue = "Count\tKey\t\tValue\n";
    String key;
    int i=1;
    Enumeration enumeration = properties_.keys();
    while (enumeration.hasMoreElements()) {
       key = (String) enumeration.nextElement();
       // String concatenation in a loop; the order of rows follows Hashtable enumeration, not
       // insertion.
       returnValue = returnValue + i+ "\t"+ key + "\t\t" + properties_.get(key)+"\n";
       i++;
    }
    return returnValue;
  }

  /**
   * reads the properties from the database
   */
  private void readPropertiesDB() {
    String sqlStatement = "SELECT * FROM " + TABLENAME;
    PreparedStatement pStmt = null;
	ResultSet rs = null;
	String key;
	String value;
	try {
	  pStmt = con_.prepareStatement(sqlStatement);
	  rs = pStmt.executeQuery();
	  while (rs.next()) {
		// Relies on column order PROPERTY, VALUE as created in createTable; rows are not trimmed,
		// unlike keys stored by setProperty.
		key = rs.getString(1);
		value = rs.getString(2);
		this.properties_.put(key, value);
	  }
	  rs.close();
	  pStmt.close();
	} catch (SQLException ex) {
	  ex.printStackTrace();
	  try {
		rs.close();
		pStmt.close();
	  } catch (SQLException ex1) {}
	}
  }

  /**
   * removeProperty removes the property with the key "key" from the hashtable called properties_
   * and from the database with a call for the removePropertyDB(String) method.
   * @param key the corresponding key which should be looked for.
   */
  public void removeProperty(String key) {
    // The database row is deleted first; the cache entry is removed even if the delete failed.
    removePropertyDB(key.trim());
    this.properties_.remove(key.trim());
  }


/**
 * This method removes a property from the database.
 * @param key the corresponding key which should be looked for.
 * 
 */
  private void removePropertyDB(String key) {
    String sqlStatement = "DELETE FROM " + TABLENAME + " WHERE (property = ?)";
    PreparedStatement pStmt = null;
	ResultSet rs = null;
	try {
	  pStmt = con_.prepareStatement(sqlStatement);
	  pStmt.setString(1, key);
	  pStmt.executeUpdate();
	  pStmt.close();
	} catch (SQLException ex) {
	  ex.printStackTrace();
	  try {
		pStmt.close();
	  } catch (SQLException ex1) {}
	}
  }

  /**
   * Rebinds this object in the naming context under the given name.
   * @param JNDIName the new JNDI name
   */
  public void setJNDIName(String JNDIName)
  {
    try
      {
        Context ctx = new InitialContext();
        // The old name is unbound before the new one is bound; if binding fails, the object is
        // bound under neither name, and JNDIName_ keeps the old value.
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
   * The setProperty method sets a key eith a value. First the properties are set in the database
   * by the method setPropertyDB and then the key and the value are added to the Hashtable.
   * @param key the Key of the hashtable
   * @param value the value of the hashtable
   */
  public void setProperty(String key, String value) {
   // The database is written before the cache, and the cache is updated only when the write
   // succeeded; a null value throws NullPointerException.
   if (this.setPropertyDB(key.trim(), value.trim()))
     this.properties_.put(key.trim(), value.trim());
  }

  /**
   * The method sets the properties in the database based on the key and the value.
   * If the record exists already then the value will be updated. If not a new entry in
   * the table will be done.
   * @param key e.g. DATABASE
   * @param value e.g. Oracle
   * 
   */
  private boolean setPropertyDB(String key, String value) {
    String sqlFindStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (property = ?)";
    String sqlStatement = "INSERT INTO " + TABLENAME + " VALUES (?,?)";
    String sqlUpdateStatement = "UPDATE " + TABLENAME + " SET value = ? WHERE (property = ?)";
    PreparedStatement pStmt = null;
	ResultSet rs = null;
	try {
		// first we check if the property exists and if yes, we will perform an update otherwise an insert
		pStmt = con_.prepareStatement(sqlFindStatement);
		pStmt.setString(1,key);
		rs = pStmt.executeQuery();
		boolean updateable = false;
		if (rs.next()){
		  updateable = true;
		} else {
		  updateable = false;
		}
		rs.close();
		pStmt.close();

		if (updateable) {
		  pStmt = con_.prepareStatement(sqlUpdateStatement);
		  pStmt.setString(1, value);
		  pStmt.setString(2, key);
		  pStmt.executeUpdate();
		  pStmt.close();
		} else {
		  pStmt = con_.prepareStatement(sqlStatement);
		  pStmt.setString(1, key);
		  pStmt.setString(2, value);
		  pStmt.executeUpdate();
		  pStmt.close();
		}
		return true;
	  } catch (SQLException ex) {
		ex.printStackTrace();
		try {
		  pStmt.close();
		  return false;
		} catch (SQLException ex1) {
		  return false;
		}
	  }
  }



  /**
   * This method is called during the startup of the server or ejb.
   */
  public void start() {
    // A restart closes the current connection first so getConnection opens a fresh one.
    if ( status_ == STARTED ) stop();
    System.out.println("start ServerSettingsMBean");
    javax.naming.Context ctx = null;

    try {
      ctx = new javax.naming.InitialContext();
      con_ = getConnection();
      if (con_ != null) {
      // Any query failure, not only a missing table, leads to a CREATE TABLE attempt.
      if (!checkDBExists()){
        createTable();
      }
      // Rows are merged into the existing cache; entries no longer in the table remain.
      readPropertiesDB();
      }
    }catch ( NamingException ex ) {
    	ex.printStackTrace();
    }
    // Set even when the connection or table setup failed, so STARTED does not imply a usable
    // database.
    status_ = STARTED;
  }

  /**
   * This method stops the ServerSettingsMBean.
   */
  public void stop() {
    System.out.println("stop ServerSettingsMBean");
    try {
      // Closing is skipped if stop is called without a connection, for example before
      // start.
      if (con_ != null) {
        con_.close();
      }
	  con_ = null;
	  System.out.println("Connection closed");
    } catch (SQLException ex) {
      ex.printStackTrace();
    }

    status_ = STOPPED;
  }

  private  void unbind(Context ctx, String name) throws NamingException
  {
    // ignore unbinding of not set names
    if(!name.equals("not set")) {
      ctx.unbind(name);
    }
  }

}
