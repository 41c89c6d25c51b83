package at.ixdavan.genome.dbutilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Gets primary keys from an Oracle sequence named "<tablename>seq", looking up a fresh connection
 * through JNDI on every call.
 */
public class OraclePKGenerator implements PKGenerator
{
    private static OraclePKGenerator instance_ = null;
    
    private OraclePKGenerator()
    {
    }
    
    public static OraclePKGenerator getInstance()
    {
        if (instance_ == null)
        {
            instance_ = new OraclePKGenerator();
        }
        
        return instance_;
    }
    
    /**
     * Returns null if the lookup fails, or if the sequence cannot be read or created.
     */
    public Long getPrimaryKey(String tableName)
    {
        Long pk = null;
        Connection con = null;
        
        try
        {
            Context         context = new InitialContext();
            DataSource      ds      = (DataSource)context.lookup("java:jdbc/DefaultDS");
    
            con = ds.getConnection();
            
            // the string has to be changed if the sequence is not named
            // equally to the tablename, e.g. name is sample and sequence
            // is named sampleseq, the example will work, otherwise this
            // statement would have to changed
            String     sqlQuery = "select " + tableName + "seq.nextval from dual";
    
            Statement stmt = con.createStatement();
    
            ResultSet rs = stmt.executeQuery(sqlQuery);
            
            if (rs.next())
            {
                pk = new Long(rs.getLong(1));
            }
            rs.close();
            stmt.close();
        }
        catch (NamingException namingExc)
        {
            namingExc.printStackTrace();
        }
        catch (SQLException sqlExc)
        {
            String err = sqlExc.getMessage();

            // this is the error, if the sequence does not exist
            if (err.startsWith("ORA-02289"))
            {
                // so we have to create this
                String sqlQuery = "CREATE SEQUENCE " + tableName + "seq ";
                sqlQuery += "INCREMENT BY 1 ";
                // Sequences start at 100, the same first key the MySQL generator uses.
                sqlQuery += "START WITH 100 ";
                sqlQuery += "MINVALUE 100 ";
                sqlQuery += "MAXVALUE 999999999999999999999999999 ";
                sqlQuery += "CACHE 20";

                try
                {
                    Statement stmt = con.createStatement();

                    stmt.execute(sqlQuery);
                    stmt.close();
                    
                    sqlQuery = "SELECT " + tableName + "seq.nextval from dual";
                    
                    stmt = con.createStatement();
                    
                    ResultSet rs;
                    
                    rs = stmt.executeQuery(sqlQuery);
                    if (rs.next())
                    {
                        pk = new Long(rs.getLong(1));
                    }
                    rs.close();
                    stmt.close();
                    // The finally block below still runs after this return and closes the
                    // connection.
                    return pk;
                }
                
                catch (SQLException createSQLExc)
                {
                    createSQLExc.printStackTrace();
                }
            }
            else
            {
                sqlExc.printStackTrace();
            }
        }
        finally
        {
            try
            {
                // If the JNDI lookup or getConnection failed, con is still null here and
                // there is nothing to close.
                if (con != null)
                {
                    con.close();
                }
            }
            catch (SQLException sqlExc)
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
}
