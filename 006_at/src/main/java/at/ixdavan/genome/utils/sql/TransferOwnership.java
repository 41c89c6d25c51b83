/*
 * Reassigns a column, such as an owner id, on every row of a caller-named table whose match column
 * equals a given value. The constructor builds the update from its table, field and query-field
 * names and prepares it once. It does so on a connection from the "java:jdbc/MySqlDS" data source
 * that the object keeps until close. transferOwnership binds a new user id and a match value into
 * that statement and runs it, so one instance serves any number of transfers on the same table and
 * columns.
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

public class TransferOwnership
{
    private PreparedStatement pStmtShared = null;
    private String tableName;
    private String fieldName;
    private String queryField;
    private Logger log = null;
    private Connection conn = null;


    /**
     * Konstruktor
     */
    public TransferOwnership(String tablename, String fieldName, String queryField) throws EJBServerException
    {
        tableName = tablename;
        this.fieldName = fieldName;
        this.queryField = queryField;
        log = Logger.getLogger(getClass());
        log.info("TransferOwnership" + tablename);
        try
        {
            Context ctx = new InitialContext();
            DataSource ds = (DataSource) ctx.lookup("java:jdbc/MySqlDS");
            conn = ds.getConnection();

            // ("image", "owner", "name") gives "update image set owner = ? where name = ?". The
            // names are joined in unquoted, so they must be valid column and table identifiers.
            String sql = "update " + tableName + " set " + fieldName + " = ? where " + queryField + " = ?";

            pStmtShared = conn.prepareStatement(sql);
        }
        catch (SQLException se)
        {
            log.error("Cannot connect to Database");
            EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), se.getMessage());
        }
        catch (NamingException ne)
        {
            log.error("Cannot connect to Database");
            EJBExceptionFactory.throwEJBServerException(UtilsConstants.getDatabase(), ne);
        }
    }


    public void close()
    {
        try
        {
            if (pStmtShared != null) pStmtShared.close();
            if (conn != null && !conn.isClosed()) conn.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Here queryField is the value to match, while the constructor's queryField named the column.
     * This parameter hides the field of the same name.
     */
    public void transferOwnership(Long newUserID, String queryField) throws EJBServerException
    {
        long start = System.currentTimeMillis();
        log.info("transferOwnership " + tableName);

        try
        {

            pStmtShared.setLong(1, newUserID.longValue());
            // The match value is bound as a string whatever the column's type, so the database
            // converts it when comparing.
            pStmtShared.setString(2, queryField);

            // The returned row count is ignored, so matching no rows is treated as success.
            pStmtShared.executeUpdate();

            log.info("Time [ms]: " + (System.currentTimeMillis() - start));
            log.info("... finished");
        }
        catch (SQLException e)
        {
            /* error code 1 is treated as an already existing entry */
            if (e.getErrorCode() != 1)
            {
                log.error(e.getMessage());
                // As in InsertShared.insert, every code but 1 becomes an EJBServerException, and
                // code 1 is only logged.
                throw new EJBServerException("" + e);
            }
            else
            {
                log.info("Object already exists!");
            }
        }
    }

}
