/*
 * Reads rows from the same "shared" plus table-name tables that InsertShared writes. The
 * constructor opens one connection from the "java:jdbc/MySqlDS" data source, and closeConnection
 * releases it. findByUserId builds a where clause and hands it to createResult, which runs it with
 * a plain Statement and turns each row into a SharedVO. getUsersByItemId uses a prepared statement
 * to list the user ids sharing one item. Failures reach callers as EJBFinderException raised
 * through EJBExceptionFactory.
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

public class SelectShared extends Exception
{
	private Connection conn = null;
	Logger log = null;
	private String tablename;
		
	/**
	 * Konstruktor
	 *
	 */
	public SelectShared(String tablename)throws EJBServerException
	{
		this.tablename=tablename;
		this.log=Logger.getLogger(this.getClass());
		this.log.info("SelectShared"+tablename);
		try
		{		
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("java:jdbc/MySqlDS");			
			this.conn= ds.getConnection();
		}
		catch(SQLException se)
		{
			this.log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), se.getMessage());
		}
		catch(NamingException ne)
		{
			this.log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), ne);
		}		
	}
	
	public void closeConnection()
	{
		try
		{
			if (this.conn != null && !this.conn.isClosed()) this.conn.close();
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}	
	
	/**
	 * The clause is appended verbatim after "select * from sharedX ". Rows are read by position,
	 * column 2 as user id and column 3 as item id, matching InsertShared's insert order. No rows
	 * gives an empty Vector.
	 */
	private Vector createResult(String where) throws Exception
	{
		Vector vector= new Vector();
		long start = System.currentTimeMillis();
		
		this.log.debug("__________________________Create Result Shared______________________________");
		
		try
		{
			String query= "select * from shared"+tablename+" "+where;
			System.out.println("Query: "+query);
			this.log.debug("SQL QUERY :"+query);
			
			Statement stmt=conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			
			while(rs.next())
			{					
				// getLong yields 0 for an SQL NULL, so a null column becomes a Long of 0 rather
				// than null.
				SharedVO object =new SharedVO(new Long(rs.getLong(2)),new Long(rs.getLong(3)));
				vector.add(object);				
			}			
			rs.close();
			stmt.close();
			this.log.debug("Time [ms]: "+(System.currentTimeMillis()-start));
			return vector;
		}
		catch(Exception e)
		{
			this.log.error("Error Selecting Shared"+tablename);
			// The original exception is rethrown after logging, so findByUserId gets its message.
			throw e;
		}
	}
		
	public Collection findByUserId(Long id)throws EJBFinderException
	{
		Vector result=null;		
		String where=" where ";
		
		// With a null id and no guest user the clause is only " where ", and the query fails; with
		// a null id but a guest user it selects the guest's shares alone.
		if(id!=null)
			where=where+"userid ='"+id+"'" ;
		
		/* also include entries shared with the guest user */
		if(UtilsConstants.getInstance().getGuestUserId()!=null)
			where=where+(id!=null ? " or " : "")+"userid ='"+UtilsConstants.getInstance().getGuestUserId()+"'" ;
	
		// For id 7 and guest id 3, the clause is " where userid ='7' or userid ='3'". For id 7 and
		// no guest, it is " where userid ='7'".
		try
		{			
			result=this.createResult(where);				
		}
		catch(Exception e)
		{
			this.log.error("EJBFinder Exception");			
			EJBExceptionFactory.throwEJBFinderException(UtilsConstants.getDatabase(), e.getMessage());
		}
		
		return result;		
	}
	
	public Collection getUsersByItemId(Long id)throws EJBFinderException
	{
		Vector result=new Vector();
		Long userID;
		// Returns one Long per matching row, with no de-duplication. A null id fails at
		// longValue() with a NullPointerException before any query runs.
		String sqlStatement="select userid from shared"+tablename+" where (item = ?)";
		try
		{
			PreparedStatement pStmt=this.conn.prepareStatement(sqlStatement);
			pStmt.setLong(1,id.longValue());
			ResultSet rs=pStmt.executeQuery();
			while(rs.next())
			{
				userID=new Long(rs.getLong(1));								
				result.add(userID);					
			}		
			rs.close();
			pStmt.close();
		}
		catch(SQLException ex)
		{
			this.log.error(ex);
			EJBExceptionFactory.throwEJBFinderException(UtilsConstants.getDatabase(), ex.getMessage());			
		}
		return result;
	}
	
	
}
