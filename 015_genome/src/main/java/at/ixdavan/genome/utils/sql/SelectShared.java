/*
 * Reads share rows from the table named "shared" plus the constructor's suffix, over one
 * connection obtained in the constructor. findByUserId builds a where clause from the given user
 * id and the configured guest user id, then hands it to createResult, which maps each row to a
 * SharedVO. getUsersByItemId lists the user ids for one item through a prepared statement.
 * closeConnection releases the connection; nothing else closes it.
 */
package at.ixdavan.genome.utils.sql;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.utils.UtilsConstants;
import at.ixdavan.genome.utils.upload.vos.SharedVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class SelectShared extends Exception {
	  /**
	   * Held for the object's whole life and shared by every query method.
	   */
	  private Connection conn = null;
	

	  private String tablename;
	  Logger log = null;

	public SelectShared(String tablename) throws EJBServerException{
	  this.tablename = tablename;
	  log = Logger.getLogger(this.getClass());
	  log.info("SelectShared" + tablename);
	 
	  try {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("java:jdbc/MySqlDS");
			conn = ds.getConnection();
	  } catch (SQLException se) {
		  log.error("Cannot connect to Database");
		EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), se.getMessage());
	  } catch (NamingException ne) {
		  log.error("Cannot connect to Database");
		EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), ne);
	 }
	  
	  }
	  
  /**
   * The ids are joined straight into the SQL. With both ids null the clause is a bare " where ",
   * which is invalid SQL. With only the guest id set it selects the guest's shares alone.
   */
  public Collection findByUserId(Long id) throws EJBFinderException{
    // With id 5 and guest id 9 the clause becomes " where userid ='5' or userid ='9'", returning
    // both users' shares; with id 5 and no guest id, only userid '5' is matched.
    Vector result = null;
    String where = " where ";
    
    if (id != null)    	
    	where += "userid ='" + id + "'";   
    
    if (UtilsConstants.getInstance().getGuestUserId() != null)
    	where += (id != null ? " or " : "") + "userid ='" + UtilsConstants.getInstance().getGuestUserId() + "'";
    
    try {
      // Any exception from createResult is logged and handed to
      // EJBExceptionFactory.throwEJBFinderException with its message.
      result = createResult(where);
    } catch (Exception e) {
		log.error("EJBFinder Exception");		
		EJBExceptionFactory.throwEJBFinderException(UtilsConstants.getDatabase(), e.getMessage());
    } 
    return result;
  }
  
    public Collection getUsersByItemId(Long id) throws EJBFinderException{
		Vector result = new Vector();		
		// The item id is bound as a parameter; the returned Vector is empty when no row matches.
		String sqlStatement = "select userid from shared" + this.tablename + " where (item = ?)"; 
		
		try  {
			PreparedStatement pStmt = conn.prepareStatement(sqlStatement);
			pStmt.setLong(1,id);
			ResultSet rs = pStmt.executeQuery(); 
			
				while (rs.next()) {
					// getLong yields 0 for an SQL NULL user id.
					Long userID = new Long(rs.getLong(1));
					result.add( userID);
				}
			rs.close();
			pStmt.close();			
		} catch (SQLException ex)  {
			log.error(ex);
			EJBExceptionFactory.throwEJBFinderException(UtilsConstants.getDatabase(), ex.getMessage());
		}
		return result;    	
    }
  
  /**
   * Runs the where clause as given and builds each SharedVO from columns 2 and 3 by position.
   * These match the key, user id, item id layout that InsertShared writes; column 1 is ignored.
   */
  private Vector createResult(String where) throws Exception {
    Vector vector = new Vector();
    
    long start = System.currentTimeMillis();
      
    log.debug("__________________________Create Result Shared______________________________");
       
    try {
      String query = "select * from shared" + this.tablename + " " + where;
      
      System.out.println("Query: " + query);
      
      log.debug("SQL QUERY :" + query);
      Statement  stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(query);

      while (rs.next()) {
    	  SharedVO object = new SharedVO(new Long(rs.getLong(2)), new Long(rs.getLong(3)));
    	  vector.add(object);
      }
     
      rs.close();
      stmt.close();
      log.debug("Time [ms]: " + (System.currentTimeMillis() - start));
      
      return vector;
    } catch (Exception e) {
		log.error("Error Selecting Shared" + this.tablename);
		
		// The same exception is rethrown after logging, so findByUserId sees the original message.
		throw e;
    }
  }

   public void closeConnection()
	  {
		  try
		  {
			
			  // Only an open connection is closed; failures are printed, not rethrown.
			  if( conn != null && !conn.isClosed() ) conn.close();
		  }
		  catch( SQLException ex )
		  {
			 ex.printStackTrace();
		  }
	  }

}
