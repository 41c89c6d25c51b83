/*
 * Reads rows of the per-entity sharing table "shared" + tablename over one connection that the
 * constructor takes from the JNDI DataSource and holds until closeConnection. findByUserId builds
 * a where clause and hands it to createResult, which runs a plain Statement and turns the first
 * two columns of each row into a SharedVO. getUsersByItemId instead binds the item id into a
 * prepared statement and returns only the userid column. Each query opens and closes its own
 * statement and result set, so the connection is the only shared state.
 */
package at.ixdavan.genome.marsejb.utils.sql;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.vo.SharedVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.log4j.Logger;

/*
 *	finder for the Shared entity bean<br>
 *
 */
public class SelectShared extends Exception
{

    /**
     * Opened in the constructor, used by every query and released only by closeConnection.
     */
    private Connection conn = null;
    private String tablename;
    Logger log = null;

    public SelectShared(String tablename)
        throws at.ixdavan.genome.dbutilities.exception.EJBServerException
    {
        this.tablename = tablename;

        log = Logger.getLogger(getClass());
        log.info("SelectShared" + tablename);

        try
        {
            javax.naming.Context ctx = new javax.naming.InitialContext();
            javax.sql.DataSource ds = (javax.sql.DataSource)ctx.lookup("java:jdbc/DefaultDS");
            conn = ds.getConnection();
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

    /**
     *
     *@exception   at.ixdavan.genome.dbutilities.exception.EJBFinderException   Thrown
     *      when the query fails
     */
    public java.util.Collection findByUserId(java.lang.Long id)
        throws at.ixdavan.genome.dbutilities.exception.EJBFinderException
    {
        Vector result = null;
        // With id 5 the clause becomes " where userid ='5'", and for tablename X createResult
        // issues "select * from sharedX  where userid ='5'".
        String where = " where ";

        if (id != null)
        {
            where += ("userid ='" + id + "'");
        }

        try
        {
            // Any exception from createResult, SQLException included, is passed to the factory as
            // an EJBFinderException; result stays null unless createResult finished.
            result = createResult(where);
        }
        catch (Exception e)
        {
            log.error("EJBFinder Exception");
            EJBExceptionFactory.throwEJBFinderException(
                    GlobalConstants.getDatabase(), e.getMessage());
        }

        return result;
    }

    public java.util.Collection getUsersByItemId(java.lang.Long id)
        throws at.ixdavan.genome.dbutilities.exception.EJBFinderException
    {
        // Stays empty when no row matches the item, so callers get an empty collection rather than
        // null.
        Vector result = new Vector();
        String sqlStatement = "select userid from shared" + tablename
            + " where (item = ?)";

        try
        {
            PreparedStatement pStmt = conn.prepareStatement(sqlStatement);
            pStmt.setLong(1, id.longValue());

            ResultSet rs = pStmt.executeQuery();
            while (rs.next())
            {
                // getLong returns 0 for an SQL NULL, so a missing userid would show up as 0.
                Long userID = new Long(rs.getLong(1));
                result.add(userID);
            }

            rs.close();
            pStmt.close();

            return result;
        }
        catch (SQLException ex)
        {
            log.error(ex);
            EJBExceptionFactory.throwEJBFinderException(
                    GlobalConstants.getDatabase(), ex.getMessage());
        }

        return result;
    }

    /*****************private methods**********************************/

    private Vector createResult(String where)
        throws Exception
    {
        Vector vector = new Vector();
        long start = System.currentTimeMillis();

        log.debug(
            "__________________________Create Result Shared______________________________");

        try
        {
            String query = "select * from shared" + tablename + " " + where;
            log.debug("SQL QUERY :" + query);

            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(query);

            while (rs.next())
            {
                // Columns are read by position, the first into the first SharedVO argument and the
                // second into the second, which is the userid-then-item order InsertShared writes.
                SharedVO object = new SharedVO(new Long(rs.getLong(1)),
                        new Long(rs.getLong(2)));
                vector.add(object);
            }

            rs.close();
            stmt.close();
            log.debug("Time [ms]: " + (System.currentTimeMillis() - start));
            return vector;
        }
        catch (Exception e)
        {
            log.error("Error Selecting Shared" + tablename);
            // The failure is logged with the table name and rethrown unchanged so the caller can
            // wrap it.
            throw e;
        }
    }

    public void closeConnection()
    {
        try
        {
            // An already closed connection is skipped; an SQLException is printed and not
            // rethrown.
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
