/*
 * Hands out primary keys from Oracle sequences named after each table plus "seq". The shared
 * instance caches blocks of values per table. getPrimaryKey draws cacheSize_ values on a miss,
 * while getPrimaryKeyWithoutCache draws one. A sequence that does not exist yet is created
 * starting at 100, and its first value is returned directly. setPkValuesAtBeginning rewinds a
 * sequence to 100 and clears its cached keys.
 */
package at.ixdavan.genome.dbutilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

public class OraclePKGenerator implements PKGenerator
{
	/**
	 * Number of nextval calls made per cache miss in getPrimaryKey.
	 */
	private static int cacheSize_ = 50;
	private static OraclePKGenerator instance_ = null;
	private static GenericDAOFactory daoFactory_ = null;
	/**
	 * Keyed by table name with hyphens replaced, without the "seq" suffix; lists are removed when
	 * empty.
	 */
	private Hashtable pkCache_ = null;
	
	private OraclePKGenerator()
	{
		pkCache_ = new Hashtable();
	}
	
	/**
	 * Replaces the shared static factory on every call, even after the instance exists.
	 */
	public static OraclePKGenerator getInstance(GenericDAOFactory daoFactory)
	{
		daoFactory_ = daoFactory;
		if (instance_ == null)
			instance_ = new OraclePKGenerator();
		return instance_;
	}
	
	public Long getPrimaryKey(String tableName)
	{
		
		tableName = tableName.replaceAll("-", "_");
		
		// Only the cache lookup is synchronized; the database fetch and the put below run outside
		// this lock.
		synchronized (pkCache_) {
			ArrayList pkList = (ArrayList) pkCache_.get(tableName);
			if (pkList!=null){
				Long pk = (Long)pkList.remove(0);
				if (pkList.size() == 0)
					pkCache_.remove(tableName);
				return pk;
			}
		}
		
		Long pk = null;
		
		Connection con = null;
		try
		{
			con = daoFactory_.createConnection();
			
			String sqlQuery = "select "+tableName+"seq.nextval from dual";
			
			PreparedStatement stmt = con.prepareStatement(sqlQuery);
			ArrayList currentPKList = new ArrayList();
			// Runs the same prepared nextval query cacheSize_ times, so a block holds consecutive
			// values only if no other session draws from the sequence meanwhile.
			for (int i=0;i<cacheSize_;i++)
			{
				ResultSet rs = stmt.executeQuery();
				if (rs.next())
				{
					pk = new Long(rs.getLong(1));
					currentPKList.add(pk);
				}
				rs.close();
			}
			
			pk = (Long)currentPKList.remove(0);
			pkCache_.put(tableName,currentPKList);
			
			stmt.close();
			
		} 
		catch (SQLException sqlExc) {
			// ORA-02289: sequence does not exist yet
			if (sqlExc.getMessage().startsWith("ORA-02289")){
				String sqlQuery = "CREATE SEQUENCE "+tableName+"seq ";
				sqlQuery += "INCREMENT BY 1 ";
				sqlQuery += "START WITH 100 ";
				sqlQuery += "MINVALUE 100 ";
				sqlQuery += "MAXVALUE 999999999999999999999999999 ";
				sqlQuery += "CACHE 50";
			
				try {
					Statement stmt = con.createStatement();
					stmt.execute(sqlQuery);
					stmt.close();
					
					// After creating the sequence, only one value (100) is fetched and returned;
					// nothing is cached, so the next call goes to the database again.
					sqlQuery = "SELECT "+tableName+"seq.nextval from dual";
					stmt = con.createStatement();
					ResultSet rs = stmt.executeQuery(sqlQuery);
					if (rs.next())
					{
						pk = new Long(rs.getLong(1));
					}
					rs.close();
					stmt.close();
				}
				catch (SQLException createSQLExc)
				{
					createSQLExc.printStackTrace();
				}
			}
			else
				sqlExc.printStackTrace();
		} finally {
			try {
				if (con != null) con.close();
			} catch (SQLException sqlExc)
			{
				sqlExc.printStackTrace();
			}
		}
		return pk;
	}
	
	/**
	 * Takes a single nextval per call with no cache; a sequence created here uses Oracle CACHE 20
	 * rather than 50.
	 */
	public Long getPrimaryKeyWithoutCache(String tableName)
	{
		
		tableName = tableName.replaceAll("-", "_");
		
		Long pk = null;
		
		Connection con = null;
		try
		{
			con = daoFactory_.createConnection();
			
			String sqlQuery = "select "+tableName+"seq.nextval from dual";
			
			PreparedStatement stmt = con.prepareStatement(sqlQuery);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				pk = new Long(rs.getLong(1));
			}
			rs.close();
			stmt.close();
		} 
		catch (SQLException sqlExc) {
			if (sqlExc.getMessage().startsWith("ORA-02289")){
				String sqlQuery = "CREATE SEQUENCE "+tableName+"seq ";
				sqlQuery += "INCREMENT BY 1 ";
				sqlQuery += "START WITH 100 ";
				sqlQuery += "MINVALUE 100 ";
				sqlQuery += "MAXVALUE 999999999999999999999999999 ";
				sqlQuery += "CACHE 20";
			
				try {
					Statement stmt = con.createStatement();
					stmt.execute(sqlQuery);
					stmt.close();
					
					sqlQuery = "SELECT "+tableName+"seq.nextval from dual";
					stmt = con.createStatement();
					ResultSet rs = stmt.executeQuery(sqlQuery);
					if (rs.next())
					{
						pk = new Long(rs.getLong(1));
					}
					rs.close();
					stmt.close();
				}
				catch (SQLException createSQLExc)
				{
					createSQLExc.printStackTrace();
				}
			}
			else
				sqlExc.printStackTrace();
		} finally {
			try {
				if (con != null) con.close();
			} catch (SQLException sqlExc)
			{
				sqlExc.printStackTrace();
			}
		}
		return pk;
	}
	
	public String toString()
	{
        return "OraclePKGenerator";
	}



    /**
     * Consumes one nextval to learn the current position; an error leaves pk null and skips the
     * reset.
     */
    public void setPkValuesAtBeginning(Connection con, String tableName) throws SQLException
	{
		tableName = tableName.replaceAll("-", "_");
		Long pk = null;
		try
		{
			String sqlQuery = "select "+tableName+"seq.nextval from dual";
			
			PreparedStatement stmt = con.prepareStatement(sqlQuery);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				pk = new Long(rs.getLong(1));
			}
			rs.close();
		} 
		catch (SQLException sqlExc) { }
		
		if (pk!=null && pk>0){
			pkCache_.remove(tableName);
			
			// step the sequence back to 100 with a negative increment, then restore increment 1
			String sqlQuery = "ALTER SEQUENCE "+tableName+"seq INCREMENT BY "+String.valueOf(((pk-100)*-1))+" MINVALUE 99";
			PreparedStatement stmt = con.prepareStatement(sqlQuery);
			stmt.executeQuery();
			stmt.close();
			
			// This nextval applies the negative step, so 350 minus 250 lands on 100.
			sqlQuery = "SELECT "+tableName+"seq.NEXTVAL S FROM dual";
			stmt = con.prepareStatement(sqlQuery);
			stmt.executeQuery();
			stmt.close();
			
			// Restoring increment 1 makes the next nextval return 101.
			sqlQuery = "ALTER SEQUENCE "+tableName+"seq INCREMENT BY 1 MINVALUE 100";
			stmt = con.prepareStatement(sqlQuery);
			stmt.executeQuery();
			stmt.close();
		}
	}
}
