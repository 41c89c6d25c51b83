/*
 * Runs one update statement built from three names given to the constructor: it sets fieldName to
 * a bound value where queryField matches a bound value. The connection and statement are taken
 * from the JNDI DataSource once and reused by every transferOwnership call. close releases both.
 */
package at.ixdavan.genome.utils.sql;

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

public class TransferOwnership {
    private PreparedStatement pStmtShared = null;
    private Logger log = null;
    private String tableName;
    private String fieldName;
    private String queryField;
    
    private Connection conn = null;

    /**
     * The names are concatenated into the SQL text and only values are bound; ("t", "owner",
     * "name") gives "update t set owner = ? where name = ?".
     */
    public TransferOwnership(String tablename,  String fieldName, String queryField) throws EJBServerException{
		  this.tableName   = tablename;
		  this.fieldName = fieldName;
		  this.queryField = queryField ;
		  log = Logger.getLogger(this.getClass());
		  log.info("TransferOwnership" + tablename);
		 
		  try {
				Context ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup("java:jdbc/MySqlDS");
				conn = ds.getConnection();
				String sql = "update " + tableName +" set " + fieldName + " = ? where " + queryField + " = ?"; 
				pStmtShared = conn.prepareStatement(sql);
				
		  } catch (SQLException se) {
			  log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), se.getMessage());
		  } catch (NamingException ne) {
			  log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), ne);
		}	 
	  
	  }
	
  /**
   * The queryField argument is the value to match, bound as a string, not the column name held in
   * the field; a null newUserID throws NullPointerException at longValue().
   */
  public void transferOwnership(Long newUserID,  String queryField) throws EJBServerException {

     long start = System.currentTimeMillis();
    log.info("transferOwnership " + this.tableName);   
    try {
    	
      pStmtShared.setLong(1, newUserID.longValue());
      pStmtShared.setString(2, queryField);
      // The updated row count is not checked, so matching zero rows passes silently.
      pStmtShared.executeUpdate();


      log.info("Time [ms]: " + (System.currentTimeMillis() - start));
      log.info("... finished");
    } catch (SQLException e) {
      // Vendor error code 1 is logged and swallowed; any other code is rethrown as
      // EJBServerException holding e.toString().
      if (e.getErrorCode() != 1) {/// not object already exists
  		log.error(e.getMessage());			
  		throw new EJBServerException("" + e);
  	  } else
  		log.info("Object already exists!");
	}
  }
  
	public void close()
	{
	  try
	  {
		  // The statement is closed before the connection; the connection is closed only if still
		  // open, and failures are printed, not rethrown.
		  if( pStmtShared != null )pStmtShared.close();
		  if( conn != null && !conn.isClosed() ) conn.close();
	  }
	  catch( SQLException ex )
	  {
		 ex.printStackTrace();
	  }
	}
}
