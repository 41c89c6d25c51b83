/*
 * Writes and deletes rows of a per-entity sharing table named "shared" followed by the
 * constructor's argument, so "Protocol" targets sharedProtocol. The constructor looks up the
 * DataSource by JNDI, takes one connection and prepares the insert statement once. insert reuses
 * that statement on each call, while removeAll prepares its delete on the same connection every
 * time. Callers construct the object, run any number of inserts and removals, then call close to
 * release the statement and the connection.
 */
package at.ixdavan.genome.marsejb.utils.sql;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class InsertShared
{
    /**
     * Prepared once in the constructor and reused by every insert; close releases it before the
     * connection.
     */
    private PreparedStatement pStmtShared = null;

    private Logger log = null;
    private String tablename;
    private Connection conn = null;

    public InsertShared(String tablename)
        throws at.ixdavan.genome.dbutilities.exception.EJBServerException
    {
        this.tablename = tablename;

        log = Logger.getLogger(getClass());
        log.info("InsertShared" + tablename);

        try
        {
            javax.naming.Context ctx = new javax.naming.InitialContext();
            javax.sql.DataSource ds = (javax.sql.DataSource)ctx.lookup("java:jdbc/DefaultDS");
            conn = ds.getConnection();
            // The insert names no columns, so the two values fill the table's columns in their
            // declared order.
            String sql = "insert into shared" + tablename + " Values (?,?)";
            pStmtShared = conn.prepareStatement(sql);
        }
        catch (java.sql.SQLException se)
        {
            log.error("Cannot connect to Database");

            EJBExceptionFactory.throwEJBServerException(
                    GlobalConstants.getDatabase(), se.getMessage());
        }
        catch (javax.naming.NamingException ne)
        {
            log.error("Cannot connect to Database");

            EJBExceptionFactory.throwEJBServerException(
                    GlobalConstants.getDatabase(), ne);
        }
    }

    public void insert(java.lang.Long id, java.lang.Long userid)
        throws at.ixdavan.genome.dbutilities.exception.EJBServerException
    {
        long start = System.currentTimeMillis();
        log.info("insert " + tablename);

        try
        {
            // The binding order is userid first, then id, which is the reverse of the argument
            // order; SelectShared reads the same two columns back by position.
            pStmtShared.setLong(1, userid.longValue());
            pStmtShared.setLong(2, id.longValue());
            pStmtShared.executeUpdate();
            log.info("Time [ms]: " + (System.currentTimeMillis() - start));
            log.info("... finished");
        }
        catch (SQLException e)
        {
            // An SQLException with vendor error code 1 is only logged, since the message treats it
            // as an existing row, and the call returns normally; any other code is logged and
            // rethrown as EJBServerException.
            if (e.getErrorCode() == 1)
            {
                log.info("Object already exists!");
            }
            else
            {
                log.error((e.getMessage()));
                throw new EJBServerException("" + e);
            }
        }
    }

    public void removeAll(java.lang.Long id)
        throws at.ixdavan.genome.dbutilities.exception.EJBServerException
    {
        log.info("+++ removeAll shares from " + tablename + " with item " + id);

        String sqlStatement = "delete from shared" + tablename
            + " where (item = ?)";

        log.info("sql statement: " + sqlStatement);

        try
        {
            // Prepared per call and closed after the update; deleting zero rows raises no error.
            PreparedStatement pStmt = conn.prepareStatement(sqlStatement);
            pStmt.setLong(1, id.longValue());
            pStmt.executeUpdate();
            pStmt.close();
        }
        catch (SQLException ex)
        {
            log.error(ex);
            throw new EJBServerException(ex.getMessage());
        }

        log.info("--- removeAll shares from " + tablename + " with item " + id);
    }

    public void close()
    {
        try
        {
            // A failure here is printed and not rethrown, so close never throws.
            if (pStmtShared != null)
            {
                pStmtShared.close();
            }
            if ((conn != null) && !conn.isClosed())
            {
                conn.close();
            }
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }
}
