/*
 * Keeps server-wide string properties in an in-memory Hashtable mirrored by a database table, and
 * exposes them as a management bean. start gets a connection from a JNDI DataSource and detects
 * the database product. If a test query fails, it creates the table and seeds default properties,
 * then loads every row into memory. Writes reach the database first and memory only on success,
 * while reads come from memory alone. DATABASE selects the DDL and key column, so start must run
 * before any property call.
 */
package at.ixdavan.genome.maspectrasService;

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

import org.apache.log4j.Logger;

public class ServerSettings implements ServerSettingsMBean {

	/**
	 * The sentinel "not set" tells unbind that nothing is bound yet, so the first setJNDIName
	 * skips the unbind.
	 */
	private String JNDIName_ = "not set";

	private static String DATABASEJNDIName = "java:/jdbc/MaspectrasDS";

	private int status_ = STOPPED;

	private Hashtable properties_ = new Hashtable();

	/**
	 * Shared by every SQL method. getConnection sets it during start and stop clears it. Because
	 * it is transient, it is not written when the bean is serialised.
	 */
	private transient Connection con_ = null;
	
	private String DATABASE = null;

	private static transient Logger log_ = Logger.getLogger(ServerSettings.class);

	/**
	 * Set a property (both in the DB and in memory)
	 */
	public void setProperty(String key, String value) {
		// Key and value are both trimmed, so " a " and "a" address the same entry. If the database
		// write fails, the in-memory map is left unchanged and only an error is logged.
		if (setPropertyDB(key.trim(), value.trim())) {
			properties_.put(key.trim(), value.trim());
		} else {
			log_.error("Property could not be stored in the database: " + key.trim());
		}
	}

	/**
	 * Get a property from memory
	 */
	public String getProperty(String key) {
		// Returns null for an unknown key; the key is trimmed to match how setProperty stored it.
		String retValue = (String) properties_.get(key.trim());
		return retValue;
	}

	/**
	 * Remove a property (both from DB and from memory)
	 */
	public void removeProperty(String key) {
		// The memory entry is removed even when the database delete fails, since removePropertyDB
		// reports no result.
		removePropertyDB(key.trim());
		properties_.remove(key.trim());
	}

	/**
	 * Get all keys of properties
	 */
	public String[] getKeys() {
		String[] returnValue = new String[properties_.size()];
		Enumeration enumer = properties_.keys();
		int i = 0;
		while (enumer.hasMoreElements()) {
			returnValue[i] = (String) enumer.nextElement();
			i++;
		}

		return returnValue;
	}

	/**
	 * Write all properties to a nicely readable String. Useful for example in
	 * console programs.
	 */
	public String listProperties() {
		// MySQL tables name the first column PROPERTY instead of KEY, so only the header wording
		// differs. Rows are numbered from 1, each as count, tab, key, two tabs, value.
		String returnValue = "Count\tKey\t\tValue\n";
		if (DATABASE.equalsIgnoreCase("MYSQL")) {
			returnValue = "Count\tProperty\t\tValue\n";
		}

		int i = 1;
		Enumeration enumer = properties_.keys();
		while (enumer.hasMoreElements()) {
			String key = (String) enumer.nextElement();
			returnValue += i + "\t" + key + "\t\t" + properties_.get(key) + "\n";
			i++;
		}

		return returnValue;
	}

	/**
	 * Get JNDIName
	 */
	public String getJNDIName() {
		return JNDIName_;
	}

	/**
	 * Unbinds the old JNDI name and binds the new one for this object
	 */
	public void setJNDIName(String JNDIName) {
		// JNDIName_ is updated only if both calls succeed. On a NamingException the error is
		// logged and the old name is kept.
		try {
			Context ctx = new InitialContext();
			unbind(ctx, JNDIName_);
			bind(ctx, JNDIName);
			this.JNDIName_ = JNDIName;
		} catch (NamingException ex) {
			log_.error("NamingException: " + ex);
		}
	}

	/**
	 * Returns a String representation of the ServerStatus
	 */
	public String getStatusString() {
		switch (status_) {
		case STOPPED:
			return "STOPPED";
		case STARTED:
			return "STARTED";
		default:
			return "STOPPED";
		}
	}

	/**
	 * Returns the status of the ServerSettings MBean
	 */
	public int getStatus() {
		return status_;
	}

	/**
	 * Starts the MBean service.
	 */
	public void start() {
		// Restarting first runs stop, which closes and clears the connection so getConnection
		// looks up a fresh one.
		if (status_ == STARTED)
			stop();

		log_.info("start ServerSettingsMBean");

		try {
			new InitialContext();
			con_ = getConnection();
			// With no connection, the database steps are skipped and the in-memory map stays as it
			// was.
			if (con_ != null) {

			// createTable depends on DATABASE, which checkDBExists sets, so this order must be
			// kept.
			if (!checkDBExists()) {
				createTable();
			}

			readPropertiesDB();
			}

		} catch (NamingException ex) {
			ex.printStackTrace();
		}

		// Status becomes STARTED even when no connection was obtained or a NamingException
		// occurred.
		status_ = STARTED;
	}

	/**
	 * Stops the MBean service.
	 */
	public void stop() {
		log_.info("stop ServerSettingsMBean");

		try {
			if (con_ != null) {
				con_.close();
			}
			con_ = null;
			log_.info("Connection closed");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		status_ = STOPPED;
	}

	/**
	 * Unbind the JNDI object with "name" from the InitialContext
	 */
	private void unbind(Context ctx, String name) throws NamingException {
		if (!name.equals("not set"))
			ctx.unbind(name);
	}

	/**
	 * Bind the JNDI object as "name".
	 */
	private void bind(Context ctx, String name) throws NamingException {
		ctx.bind(name, this);
	}

	private boolean checkDBExists() {
		try {
			String databasename = con_.getMetaData().getDatabaseProductName();
			log_.info(databasename);

			// The length check guards substring(0, 6). For example, "PostgreSQL" is longer than 5
			// and is not Oracle, so it first becomes THESERVERSIDEGUID and is then overridden to
			// POSTGRESQL below. Only the Oracle test ignores case.
			if (databasename.length() > 5) {
				if (databasename.substring(0, 6).equalsIgnoreCase("Oracle")) {
					DATABASE = "ORACLE";
				} else {
					DATABASE = "THESERVERSIDEGUID";
				}
			} else {
				DATABASE = "THESERVERSIDEGUID";
			}

			if (databasename.startsWith("MySQL"))
				DATABASE = "MYSQL";

			if (databasename.startsWith("PostgreSQL"))
				DATABASE = "POSTGRESQL";

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		log_.info(DATABASE);

		String sqlStatement = "SELECT * FROM " + TABLENAME;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Any SQLException from a plain SELECT on the table is taken to mean the table is missing,
		// and false makes start create it.
		try {
			pStmt = con_.prepareStatement(sqlStatement);
			rs = pStmt.executeQuery();
			rs.close();
			pStmt.close();
			return true;
		} catch (SQLException ex) {
			try {
				if (pStmt != null)
					pStmt.close();
			} catch (SQLException ex1) {
			}
			return false;
		}
	}
	
	/**
	 * Goes through setProperty, so each default is written to both the table and memory. It is
	 * called only right after the table is created.
	 */
	private void addRequiredProperties() { 
		setProperty(PROPERTY_DATABASE, DATABASE);
		setProperty(PROPERTY_DATAROOTDIRECTORY, "/home/maspectrasdata/");
	        setProperty(PROPERTY_GUESTUSERALLOWED, "FALSE");
	}

	private boolean createTable() {
		String sqlStatement = null;
		if (DATABASE.equalsIgnoreCase("MYSQL")) 
			sqlStatement = "CREATE TABLE " + TABLENAME + " (\n" +
				       " PROPERTY VARCHAR(150),\n"
				     + " VALUE VARCHAR(255)\n"
				     + ")";
		if (DATABASE.equalsIgnoreCase("ORACLE")) 
			sqlStatement = "CREATE TABLE " + TABLENAME + " (KEY VARCHAR2(150), VALUE VARCHAR2(1000))";
		if (DATABASE.equalsIgnoreCase("POSTGRESQL"))
			sqlStatement = "CREATE TABLE " + TABLENAME + " (KEY VARCHAR(150), VALUE VARCHAR(1000))";
		if (DATABASE.equalsIgnoreCase("THESERVERSIDEGUID"))
			sqlStatement = "CREATE TABLE " + TABLENAME + " (KEY VARCHAR(150), VALUE VARCHAR(1000))";
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = con_.prepareStatement(sqlStatement);

			pStmt.executeUpdate();
			pStmt.close();
			
			// Defaults are seeded only when the table was just created, so existing rows are not
			// overwritten at start.
			addRequiredProperties();
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				pStmt.close();
			} catch (SQLException ex1) {
			}
			return false;
		}
	}

	private String getPropertyDB(String key) {
		String sqlStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (key = ?)";
		if (DATABASE.equalsIgnoreCase("MYSQL"))
			sqlStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (property = ?)";
		
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			pStmt = con_.prepareStatement(sqlStatement);

			pStmt.setString(1, key);

			rs = pStmt.executeQuery();

			if (rs.next()) {
				return rs.getString(1);
			}

			rs.close();
			pStmt.close();
			return null;

		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				rs.close();
				pStmt.close();
			} catch (SQLException ex1) {
			}
			return null;
		}
	}

	private boolean setPropertyDB(String key, String value) {
		// A lookup decides between update and insert, so the table holds one row per key. The
		// INSERT is positional, so it fits both the KEY and the PROPERTY column layouts.
		String sqlFindStatement = "SELECT VALUE FROM " + TABLENAME + " WHERE (key = ?)";
		String sqlStatement = "INSERT INTO " + TABLENAME + " VALUES (?,?)";
		String sqlUpdateStatement = "UPDATE " + TABLENAME + " SET value = ? WHERE (key = ?)";
		if (DATABASE.equalsIgnoreCase("MYSQL")) {
			sqlFindStatement  = "SELECT VALUE FROM " + TABLENAME + " WHERE (property = ?)";			
			sqlUpdateStatement = "UPDATE " + TABLENAME + " SET value = ? WHERE (property = ?)";
		}
				
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {

			// find out if there exists a property with this key (if yes, update
			// it)
			pStmt = con_.prepareStatement(sqlFindStatement);
			pStmt.setString(1, key);
			rs = pStmt.executeQuery();
			boolean updateable = false;
			if (rs.next()) {
				updateable = true;
			} else {
				updateable = false;
			}
			rs.close();
			pStmt.close();

			// now either update or add the property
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
		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				pStmt.close();
			} catch (SQLException ex1) {
			}
			return false;
		}
		return true;
	}

	private void removePropertyDB(String key) {
		String sqlStatement = "DELETE FROM " + TABLENAME + " WHERE (key = ?)";
		if (DATABASE.equalsIgnoreCase("MYSQL")) 
			sqlStatement = "DELETE FROM " + TABLENAME + " WHERE (property = ?)";
			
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
			} catch (SQLException ex1) {
			}
		}
	}

	private void readPropertiesDB() {
		String sqlStatement = "SELECT * FROM " + TABLENAME;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = con_.prepareStatement(sqlStatement);
			rs = pStmt.executeQuery();

			// Columns are read by position, first as key and second as value, so the same code
			// serves the MySQL layout. Each row replaces any entry already held under the same
			// key.
			while (rs.next()) {
				String key = rs.getString(1);
				String value = rs.getString(2);
				properties_.put(key, value);
			}
			rs.close();
			pStmt.close();

		} catch (SQLException ex) {
			ex.printStackTrace();
			try {
				rs.close();
				pStmt.close();
			} catch (SQLException ex1) {
			}
		}
	}

	private Connection getConnection() {
		// Reuses an existing connection, otherwise looks up the DataSource under DATABASEJNDIName.
		// On a lookup or connection failure the stack trace is printed and null is returned.
		if (con_ == null) {
			try {
				Context ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup(DATABASEJNDIName);
				con_ = ds.getConnection();
			} catch (SQLException ex) {
				ex.printStackTrace();
			} catch (NamingException ex) {
				ex.printStackTrace();
			}
		}

		return con_;
	}

	public String getDATABASE() {
		return DATABASE;
	}

	public static String getDATABASEJNDIName() {
		return DATABASEJNDIName;
	}
}
