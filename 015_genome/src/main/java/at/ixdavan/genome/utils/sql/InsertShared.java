/*
 * Writes and deletes rows of the table named "shared" plus the suffix given to the constructor. It
 * uses one Connection taken from the JNDI DataSource when the object is built. insert reuses the
 * statement prepared in the constructor, while removeAll and remove prepare and close their own.
 * close releases the prepared statement and the connection; no other method closes them, so the
 * owner must call it when done.
 */
package at.ixdavan.genome.utils.sql;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.utils.UtilsConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class InsertShared {
    private PreparedStatement pStmtShared = null;
    private Logger log = null;
    private String tablename;
    private Connection conn = null;

   
	/**
	 * Lookup or connection failures are logged and passed to
	 * EJBExceptionFactory.throwEJBServerException; the table suffix becomes part of the SQL text,
	 * not a bound value.
	 */
	public InsertShared(String tablename) throws EJBServerException{
		  this.tablename = tablename;
		  log = Logger.getLogger(this.getClass());
		  log.info("InsertShared" + tablename);
		 
		  try {
				Context ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup("java:jdbc/MySqlDS");
				conn = ds.getConnection();
				// With no column list, the three values fill the table's columns in declaration
				// order: key, user id, item id.
				String sql = "insert into shared" + tablename + " Values (?,?,?)";
				pStmtShared = conn.prepareStatement(sql);
				
		  } catch (SQLException se) {
			  log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), se.getMessage());
		  } catch (NamingException ne) {
			  log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), ne);
		}	 
	  
	  }
	
  public void insert(Long id, Long userid) throws EJBServerException {

     long start = System.currentTimeMillis();
    log.info("insert " + this.tablename);   
    try {
    	
      // Each insert takes a fresh Long key from the generator, so repeated calls with the same
      // pair create separate rows unless the database refuses them.
      Long primaryKey =  DummyPKGeneratorFactory.getPKGenerator("MYSQL").getPrimaryKey("java.lang.Long");
      pStmtShared.setLong(1, primaryKey.longValue());
      // The user id goes to position 2 and the item id to position 3, the reverse of the parameter
      // order.
      pStmtShared.setLong(2, userid);
      pStmtShared.setLong(3, id);
      pStmtShared.executeUpdate();


      log.info("Time [ms]: " + (System.currentTimeMillis() - start));
      log.info("... finished");
    } catch (SQLException e) {
      // An error with vendor code exactly 1 is only logged as "Object already exists!" and
      // swallowed; any other code is rethrown as EJBServerException holding e.toString().
      if (e.getErrorCode() != 1) {/// not object already exists
  		log.error(e.getMessage());			
  		throw new EJBServerException("" + e);
  	  } else
  		log.info("Object already exists!");
	}
  }
	/**
	 * @param id
	 */
	public void removeAll(Long id) throws EJBServerException {
		log.info("+++ removeAll shares from "+ this.tablename + " with item " + id);		
		// Deletes every share of the item, for all users.
		String sqlStatement = "delete from shared" + this.tablename + " where (item = ?)"; 
		log.info("sql statement: " + sqlStatement);
		try {
			PreparedStatement pStmt = conn.prepareStatement(sqlStatement);
			pStmt.setLong(1,id);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (SQLException ex) {
			log.error(ex);
			 throw new EJBServerException(ex.getMessage());
		}
		log.info("--- removeAll shares from "+ this.tablename + " with item " + id);		
		
	}

	/**
	 * @param itemID
	 * @param userID
	 */
	public void remove(Long itemID, Long userID) throws EJBServerException {
		// The placeholders bind userID first, then itemID, matching their order in the text.
		String sqlStatement = "delete from shared" + this.tablename + " where (userid =?) and (item = ?)"; 
		log.info("sql statement: " + sqlStatement);
		try {
			PreparedStatement pStmt = conn.prepareStatement(sqlStatement);
			pStmt.setLong(1,userID);
			pStmt.setLong(2,itemID);
			pStmt.executeUpdate();
			pStmt.close();
		} catch (SQLException ex) {
			log.error(ex);
			throw new EJBServerException(ex.getMessage());
		}
	}
	public void close()
	{
	  try
	  {
		  // The statement is closed before its connection, and the connection only if still open;
		  // failures are printed, not rethrown.
		  if( pStmtShared != null )pStmtShared.close();
		  if( conn != null && !conn.isClosed() ) conn.close();
	  }
	  catch( SQLException ex )
	  {
		 ex.printStackTrace();
	  }
	}
}
