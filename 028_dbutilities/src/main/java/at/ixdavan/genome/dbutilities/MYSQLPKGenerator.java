/*
 * Hands out numeric primary keys for MySQL by keeping one counter row per table in a sequence
 * table named after that table. A single shared instance keeps the in-memory pkCache_. Each time a
 * table's cache runs out, getPrimaryKey reads the stored counter and advances it by cacheSize_ in
 * one conditional update. It then serves the reserved block from memory. Missing sequence tables
 * and empty ones are created and seeded on first use. setPkValuesAtBeginning resets a table's
 * counter to 100 and drops its cached keys.
 */
package at.ixdavan.genome.dbutilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MYSQLPKGenerator implements PKGenerator
{
	private static MYSQLPKGenerator instance_ = null;
	/**
	 * Static and replaced by every getInstance(factory) call; getPrimaryKey uses it only on a
	 * cache miss to open a connection.
	 */
	private static GenericDAOFactory daoFactory_ = null;
	/**
	 * Maps a normalized sequence-table name to the list of keys still reserved for it; a list is
	 * removed as soon as it empties, so any list found here holds at least one key.
	 */
	private Hashtable pkCache_ = null;
	/**
	 * Number of keys reserved per database round trip; the stored counter advances by exactly this
	 * amount.
	 */
	private static int cacheSize_ = 50;
	
    protected static Log log = LogFactory.getLog(MYSQLPKGenerator.class);
	
	public static MYSQLPKGenerator getInstance(GenericDAOFactory daoFactory)
	{
		daoFactory_ = daoFactory;
		if (instance_ == null)
			instance_ = new MYSQLPKGenerator();
		return instance_;
	}
	
	/**
	 * Leaves daoFactory_ untouched, so a cache miss needs the factory overload to have been called
	 * at some point.
	 */
	public static MYSQLPKGenerator getInstance()
	{
        log.info("create instance MYSQLPKGenerator");
		if (instance_ == null)
			instance_ = new MYSQLPKGenerator();
		return instance_;
	}
	
	private MYSQLPKGenerator()
	{
		pkCache_ = new Hashtable();
	}
	
	/**
	 * Synchronized on the instance, so cache reads, database reservation and cache refill for any
	 * table never interleave within this JVM.
	 */
	public synchronized Long getPrimaryKey(String tableName)
	{
		Long pk = null;
		
        log.debug("##create primary key##");

		// Builds the sequence-table name, for example "gene-data" becomes "GENE_DATASEQ";
		// setPkValuesAtBeginning must build the same name so its cache removal hits the same key.
		tableName = tableName.replaceAll("-", "_");
		
		tableName = tableName.toUpperCase();
		tableName = tableName+"SEQ";
        
		ArrayList pkList = (ArrayList) pkCache_.get(tableName);
		if (pkList!=null){
			pk = (Long)pkList.remove(0);
			if (pkList.size() == 0)
				pkCache_.remove(tableName);
		}
		else
		{
			// Cache miss: decide how to seed or read the counter, then fall through to build a new
			// block starting at pk.
			Connection con = daoFactory_.createConnection();

			boolean exists = checkTableExists(tableName,con);
			if (!exists){
				if (!createTable(tableName,con))
					throw new IllegalStateException("Could not create sequence table "+tableName);
				// A fresh table was seeded with 150, so this call hands out 100 to 149 locally and
				// the next miss starts at 150.
				pk = new Long(100);
			}
			else{
				exists = checkEntryExists(tableName,con);
				if (!exists)
				{
					addRequiredProperties(tableName,con);
					pk = new Long(100);
				}
				else
				{
					try
					{	
						String sqlQuery = "";
						
						sqlQuery = "select id from "+tableName;
			
						PreparedStatement stmt = con.prepareStatement(sqlQuery);
						ResultSet rs = stmt.executeQuery();
						
						if (rs.next())
						{
							pk = new Long(rs.getLong(1));
						}
						rs.close();
						stmt.close();
						
						// reserve a block of cacheSize_ keys in the sequence table
						String sqlUpdate = "UPDATE "+tableName+" SET id = ? WHERE (id = ?)";
						
						stmt = con.prepareStatement(sqlUpdate);
						// Advances the counter by cacheSize_, for example stored 200 becomes 250
						// while this call keeps keys 200 to 249.
						stmt.setLong(1,pk+Long.parseLong(String.valueOf(cacheSize_)));
						stmt.setLong(2,pk);
						
						int updated = stmt.executeUpdate();
						stmt.close();
						// The WHERE on the old value makes the update apply only if no other
						// writer moved the counter after the select.
						if (updated != 1)
							throw new IllegalStateException("Sequence "+tableName+" was changed concurrently");
					}
					catch (SQLException sqlExc) {
						throw new IllegalStateException("Could not reserve keys from "+tableName, sqlExc);
					} finally {
						try {
							con.close();
						} catch (SQLException sqlExc)
						{
							sqlExc.printStackTrace();
						}
					}
				}
			}
			
			// Expands pk into cacheSize_ consecutive keys, returns the first and caches the rest,
			// for example 200 returned with 201 to 249 cached.
			ArrayList currentPKList = new ArrayList();
			for (int i=0;i<cacheSize_;i++)
			{
				currentPKList.add(pk);
				pk = new Long(pk.longValue()+1);				
			}
			pk = (Long)currentPKList.remove(0);
			pkCache_.put(tableName,currentPKList);
		}

		return pk;
	}
	
	public String toString()
	{
        return "MYSQLPKGenerator";
	}
    
    /**
     * Treats any SQLException from selecting the table as "table does not exist".
     */
    private boolean checkTableExists(String strTableName, Connection conn)
	{  
		String sqlStatement = "SELECT * FROM "+strTableName;
		PreparedStatement pStmt=null;
		ResultSet rs = null;
		
		try
		{
			pStmt = conn.prepareStatement(sqlStatement);
			rs = pStmt.executeQuery();
			rs.close();
			pStmt.close();
			return true;

		}
		catch(SQLException sqlExc)
		{
			try
			{
				pStmt.close();
			}
			catch (SQLException sqlExc2)
			{
			}
			
			return false; 
		}
		
	}
    
    /**
     * Returns true only for a positive row count; any SQL error counts as "no entry".
     */
    private boolean checkEntryExists(String strTableName, Connection conn)
	{  
		String sqlStatement = "SELECT COUNT(*) FROM "+strTableName;
		PreparedStatement pStmt=null;
		ResultSet rs = null;
		
		try
		{
			pStmt = conn.prepareStatement(sqlStatement);
			rs = pStmt.executeQuery();
			Long nrOfEntries = new Long(0);
			if (rs.next())
			{
				nrOfEntries = new Long(rs.getLong(1));
			}
			rs.close();
			pStmt.close();
			
			if (nrOfEntries<=0)
				return false;
			return true;
		}
		catch(SQLException sqlExc)
		{
			try
			{
				pStmt.close();
				return false;
			}
			catch (SQLException sqlExc2)
			{
				return false;
			}
			
		}
		
	}
    
    /**
     * Creates a single-column BIGINT table and seeds it; returns false and prints the error if
     * creation fails.
     */
    private boolean createTable(String strTableName, Connection conn)
	{
		String sqlStatement = null;
		
		sqlStatement ="CREATE TABLE "+strTableName+" (\n ID BIGINT(20)\n)";

		PreparedStatement pStmt=null;
		try
		{
			pStmt = conn.prepareStatement(sqlStatement);
			pStmt.execute();
			pStmt.close();
			
			addRequiredProperties(strTableName,conn);
			
			return true;
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
			try
			{
				pStmt.close();
			}
			catch (SQLException ex2)
			{
			}
			
			return false; 
		}
		
	}
    
    /**
     * Seeds 150, one past the 100 to 149 block getPrimaryKey serves from a fresh table, and always
     * closes the connection it was given.
     */
    private void addRequiredProperties(String strTableName, Connection conn)
	{
		
    	String sqlStatement = "INSERT INTO "+strTableName+" VALUES (?)";
			
		PreparedStatement pStmt=null;
		try
		{
			pStmt = conn.prepareStatement(sqlStatement);		
			
			pStmt.setLong(1,150);
			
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
			catch (SQLException ex2)
			{
			}
			throw new IllegalStateException("Could not initialise sequence table "+strTableName, ex);
		} finally {
			try {
				conn.close();
			} catch (SQLException sqlExc)
			{
				sqlExc.printStackTrace();
			}
		}
		
	}
    
    /**
     * Only acts when the sequence table exists and has a row; that cache list is dropped, so the
     * next getPrimaryKey reads the reset counter.
     */
    public void setPkValuesAtBeginning(Connection con, String tableName) throws SQLException
	{
    	tableName = tableName.replaceAll("-", "_");
		tableName = tableName.toUpperCase();
		tableName = tableName+"SEQ";
		
		boolean exists = checkTableExists(tableName,con);
		if (exists)
		{
				String sqlQuery = "select id from "+tableName;
				PreparedStatement stmt = con.prepareStatement(sqlQuery);

				ResultSet rs = stmt.executeQuery();
				Long pk = null;
				if (rs.next())
				{
					pk = new Long(rs.getLong(1));
				}
				rs.close();
				stmt.close();
				
				if (pk!=null){
					pkCache_.remove(tableName);
					
					String sqlUpdate = "UPDATE "+tableName+" SET id = ? WHERE (id = ?)";
					
					stmt = con.prepareStatement(sqlUpdate);
					// Resets only the row whose id still equals the value just read.
					stmt.setLong(1,new Long(100));
					stmt.setLong(2,pk);
					
					stmt.executeUpdate();
					stmt.close();
					
				}
		}
		
	}

}
