package at.ixdavan.genome.dbutilities;

import at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out primary keys for a table from a one-row "<tablename>seq" table, reserving cacheSize_
 * keys at a time and keeping the unused ones in memory.
 */
public class MYSQLPKGenerator implements PKGenerator
{
    private static MYSQLPKGenerator instance_ = null;
    private static MysqlDAOFactory daoFactory_ = null;
    
    private Hashtable pkCache_ = null;
    private static int cacheSize_ = 50;
    private Hashtable existingSequences_ = null;

    protected static Log log = LogFactory.getLog(MYSQLPKGenerator.class);

    /**
     * The factory is replaced on every call, even when the instance already exists, so the last
     * caller's factory is used for new connections.
     */
    public static MYSQLPKGenerator getInstance(MysqlDAOFactory daoFactory)
    {
        daoFactory_ = daoFactory;
        if (instance_ == null)
        {
            instance_ = new MYSQLPKGenerator();
        }
        
        return instance_;
    }
    
    public static MYSQLPKGenerator getInstance()
    {
        log.info("create instance MYSQLPKGenerator");
        if (instance_ == null)
        {
            instance_ = new MYSQLPKGenerator();
        }
        
        return instance_;
    }

    private MYSQLPKGenerator()
    {
        pkCache_ = new Hashtable();
    }
    
    public synchronized Long getPrimaryKey(String tableName)
    {
        Long pk = null;
        log.debug("##create primary key##");
        
        // get Name of the sequence table. It looks like:
        // <tablename>seq
        // Since we are using mixed case in our table names, we have to 
        // convert this to lower case and replace all dashes (-) with underscores (_)
        // for mysql/postgres
        String sequenceTable = tableName.replaceAll("-", "_").toLowerCase() + "seq";
           
        // check if we already have created primary keys. If so, retrieve one of 
        // them, if not, create a bunch and put them into the cache
        ArrayList pkList = (ArrayList)pkCache_.get(sequenceTable);
        // A list is only in the cache while it still holds keys, because it is removed as soon as
        // its last key is taken.
        if (pkList != null)
        {
            // OK, we already have a bunch of primary keys, get one of them
            Long cachedPK = (Long)pkList.remove(0);
           
            // check if we have left some to return
            if (pkList.size() == 0)
            {
                // no, remove the entry
                pkCache_.remove(sequenceTable);
            }
            
            pk = cachedPK;
        }
        else
        {
            // We do not have a created bunch of primary keys. In this case, check if 
            // the sequence table exists.
            ArrayList currentPKList = new ArrayList();
            
            Connection con = daoFactory_.createConnection();
            
            if (!checkTableExists(sequenceTable, con))
            {
                // we have a problem, there is no such table, create it
                // and add start values
                if (!createTable(sequenceTable, con))
                {
                    throw new IllegalStateException("Could not create sequence table " + sequenceTable);
                }
                // A new sequence table starts at 150, and keys 100 to 149 are handed out from
                // memory.
                pk = new Long(100);
            }
            else
            {
                // check if there is an entry in the table, if not, we
                // have to create/add one
                if (!checkEntryExists(sequenceTable, con))
                {
                    addRequiredProperties(sequenceTable, con);
                    pk = new Long(100);
                }
                else
                {
                    try
                    {
                        // get the value now out of the column
                        String     sqlQuery = "select id from " + sequenceTable;
        
                        PreparedStatement stmt = con.prepareStatement(sqlQuery);
        
                        ResultSet rs = stmt.executeQuery();
                        
                        // If no row comes back, pk stays null and the update and the key loop
                        // below fail on it.
                        if (rs.next())
                        {
                            pk = new Long(rs.getLong(1));
                        }
                        rs.close();
                        stmt.close();
                        
                        // we now have to write the table with the correct value
                        String sqlUpdate = "UPDATE " + sequenceTable + " SET id = ?" +
                           " WHERE (id = ?)";
                        
                        stmt = con.prepareStatement(sqlUpdate);
                        // Moves the stored value one block ahead, for example from 150 to 200, so
                        // that 150 to 199 belong to this process. The WHERE on the old value means
                        // only the row that was read gets changed.
                        stmt.setLong(1, pk + Long.parseLong(String.valueOf(cacheSize_)));
                        stmt.setLong(2, pk);
                        
                        int updated = stmt.executeUpdate();
                        
                        stmt.close();
                        
                        if (updated != 1)
                        {
                            throw new IllegalStateException("Sequence " + sequenceTable + " was changed concurrently");
                        }
                    }
                    catch (SQLException sqlExc)
                    {
                        throw new IllegalStateException("Could not reserve keys from " + sequenceTable, sqlExc);
                    }
                    finally
                    {
                        try
                        {
                            // Each branch closes the connection itself; the two branches above
                            // close it inside addRequiredProperties.
                            con.close();
                        }
                        catch (SQLException sqlExc)
                        {
                            sqlExc.printStackTrace();
                        }
                    }
                }
            }
            // we now have found a new key in the database, build them and return the first one
            // the others are to be put into the cache
            for (int i = 0; i < cacheSize_; i++)
            {
                currentPKList.add(pk);
                pk = new Long(pk.longValue() + 1);
            }

            // get the first and put the list for future use in the cache
            pk = (Long)currentPKList.remove(0);
            pkCache_.put(sequenceTable, currentPKList);
        }
        
        return pk;
    }
    
    public String toString()
    {
        return "MYSQLPKGenerator";
    }
    
    /**
     * Reports the table as existing if a plain SELECT on it succeeds; any SQL error counts as
     * "does not exist".
     */
    private boolean checkTableExists(String tableName, Connection con)
    {
        String sqlStatement = "SELECT * FROM " + tableName;
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            pStmt = con.prepareStatement(sqlStatement);
            
            rs = pStmt.executeQuery();
            rs.close();
            pStmt.close();
        }
        catch (SQLException ex)
        {
            try
            {
                pStmt.close();
            }
            catch (SQLException ex1)
            {}

            return false;            
        }
        
        return true;
    }

    /**
     * Returns false both when the table is empty and when the count query fails.
     */
    private boolean checkEntryExists(String tableName, Connection con)
    {
        String sqlStatement = "SELECT COUNT(*) FROM " + tableName;
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            pStmt = con.prepareStatement(sqlStatement);
            
            rs = pStmt.executeQuery();
            
            Long nrOfEntries = new Long(0);    
            if (rs.next())
            {
                nrOfEntries = new Long(rs.getLong(1));   
            }
            rs.close();
            pStmt.close();

            if (nrOfEntries <= 0)
            {
                return false;
            }
        }
        catch (SQLException ex)
        {
            try
            {
                pStmt.close();
            }
            catch (SQLException ex1)
            {}
            
            return false;
        }
        
        return true;
    }
    
    /**
     * Creates the one-column sequence table and seeds it through addRequiredProperties, which also
     * closes the connection.
     */
    private boolean createTable(String tableName, Connection con)
    {
        String sqlStatement = null;
        
        sqlStatement = "CREATE TABLE " + tableName + " (\n" + 
           " ID BIGINT(20)\n" + ")";           
              
        PreparedStatement pStmt = null;
        try
        {
            pStmt = con.prepareStatement(sqlStatement);
            
            pStmt.execute();
            pStmt.close();
            
            addRequiredProperties(tableName, con);
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            
            try
            {
                pStmt.close();
            }
            catch (SQLException ex1)
            {}
            
            return false;
        }
        
        return true;
    }
    
    /**
     * Inserts the starting value 150, leaving 100 to 149 for the keys the caller hands out from
     * memory. The connection is always closed here, so callers must not use it afterwards.
     */
    private void addRequiredProperties(String tableName, Connection con)
    {
        String sqlStatement = "INSERT INTO " + tableName + " VALUES (?)";              
              
        PreparedStatement pStmt = null;
        try
        {
            pStmt = con.prepareStatement(sqlStatement);
            
            pStmt.setLong(1, 150);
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
            catch (SQLException ex1)
            {}
            throw new IllegalStateException("Could not initialise sequence table " + tableName, ex);
        }
        finally
        {
            try
            {
                con.close();
            }
            catch (SQLException sqlExc)
            {
                sqlExc.printStackTrace();
            }
        }
    }
}
