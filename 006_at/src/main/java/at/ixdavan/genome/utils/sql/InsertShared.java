/*
 * Keeps rows of a per-type share table, named "shared" plus the given table name, each linking a
 * generated key, a user id and an item id. The constructor looks up the data source at
 * "java:jdbc/MySqlDS" and opens one connection that the object holds for its lifetime. It prepares
 * the insert once, and insert reuses it on every call. remove and removeAll prepare their own
 * statements on the same connection. close releases the statement and connection, and nothing
 * reopens them.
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

public class InsertShared
{
	private PreparedStatement pStmtShared=null;
	private String tablename;
	private Logger log=null;
	private Connection conn=null;
	
	
	/**
	 * Konstruktor
	 *
	 */
	public InsertShared(String tablename)throws EJBServerException
	{
		this.tablename=tablename;
		this.log=Logger.getLogger(this.getClass());
		this.log.info("InsertShared"+tablename);
		try
		{
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx.lookup("java:jdbc/MySqlDS");					
			this.conn=ds.getConnection();
						
			// The name is joined in as-is, so "Image" gives "insert into sharedImage Values
			// (?,?,?)"; the values are positional, so the table's columns must be key, user id,
			// item id in that order.
			String sql="insert into shared"+tablename+" Values (?,?,?)";
			this.pStmtShared= this.conn.prepareStatement(sql);
		}catch(SQLException se)
		{
			this.log.error("Cannot connect to Database");
			// SQL failures hand only the message to the factory, while naming failures below hand
			// over the exception itself.
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), se.getMessage());
		}
		catch(NamingException ne)
		{
			this.log.error("Cannot connect to Database");
			EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), ne);
		}		
	}
	
	public void close()
	{
		try
		{
			if (this.pStmtShared != null) this.pStmtShared.close();
			if (this.conn != null && !this.conn.isClosed()) this.conn.close();
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Each call draws a fresh key from the "MYSQL" generator, so the same user and item pair can
	 * be stored twice under different keys. The arguments arrive as (item, user) but are bound as
	 * user, then item.
	 */
	public  void insert(Long id,Long userid)throws EJBServerException
	{
		long start = System.currentTimeMillis();
		this.log.info("insert "+tablename);
		try
		{		
			Long primaryKey = 
				DummyPKGeneratorFactory
					.getPKGenerator("MYSQL")
					.getPrimaryKey("java.lang.Long");
			this.pStmtShared.setLong(1,primaryKey.longValue());
			this.pStmtShared.setLong(2,userid.longValue());
			this.pStmtShared.setLong(3,id.longValue());
			
			
			this.pStmtShared.executeUpdate();
			
			this.log.info("Time [ms]: "+(System.currentTimeMillis()-start));		
			this.log.info("... finished");
		}
		catch(SQLException e)
		{
            /* error code 1 is treated as an already existing entry */
            if(e.getErrorCode()!=1)
            {
                this.log.error(e.getMessage());
                // The whole exception, class name included, becomes the message through string
                // concatenation.
                throw new EJBServerException(""+e);
            }
            else
            {
                // The duplicate case is only logged, so the caller sees a normal return.
                this.log.info("Object already exists!");
            }				
		}
	}

	/**
	 * A failure is passed on to the caller as an EJBServerException.
	 */
	public void remove(Long itemID, Long userID)throws EJBServerException
	{
		// Both conditions must match, so every row for that user and item goes, including
		// duplicates left by insert; matching none is not an error.
		String sqlStatement="delete from shared"+tablename+" where (userid =?) and (item = ?)";
		this.log.info("sql statement: "+sqlStatement);
		try
		{
			PreparedStatement pStmt=this.conn.prepareStatement(sqlStatement);
			pStmt.setLong(1,userID.longValue());
			pStmt.setLong(2,itemID.longValue());
			pStmt.executeUpdate();
			pStmt.close();
		}
		catch(SQLException ex)
		{
			this.log.error(ex);
			throw new EJBServerException(ex.getMessage());
		}
	}

	/**
	 * As in remove(), a failure here is passed on to the caller as an EJBServerException.
	 */
	public void removeAll(Long id)throws EJBServerException
	{
		this.log.info("+++ removeAll shares from "+tablename+" with item "+id);

		// Deletes the item's shares for all users at once, for example before the item itself is
		// deleted.
		String sqlStatement="delete from shared"+tablename+" where (item = ?)";
		this.log.info("sql statement: "+sqlStatement);
		try
		{
			PreparedStatement pStmt=this.conn.prepareStatement(sqlStatement);
			pStmt.setLong(1,id.longValue());
			pStmt.executeUpdate();
			pStmt.close();
		}
		catch(SQLException ex)
		{
			this.log.error(ex);
			throw new EJBServerException(ex.getMessage());
		}
		this.log.info("--- removeAll shares from "+tablename+" with item "+id);
	}
}
