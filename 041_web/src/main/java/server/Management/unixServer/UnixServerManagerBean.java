/*
 * Keeps the Unix servers in the table um_unix_server, using helpers inherited from UmStore. Each
 * public method opens a connection with connect, runs its statement, throws what failed returns
 * for any SQLException, and closes the connection in finally. All reads go through servers, which
 * selects name, ip and description, so no method here reads the stored password back. Writes
 * report success as a boolean: addServer refuses empty or already known names, and edit and delete
 * return whether update reported more than zero rows.
 */
package server.Management.unixServer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import server.Management.util.UmStore;

/**
 * Session bean of UnixServerManager (JNDI name UnixServerManager): the Unix servers the console knows, with address,
 * password and description.
 */
public class UnixServerManagerBean extends UmStore
{
    /**
     * Inserts the where text before ORDER BY name, so results are sorted by name; an empty where
     * lists every server. Rows map by position: 0 is the name, 1 the ip, 2 the description.
     */
    private static Vector servers(Connection c, String where, Object[] params) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = rows(c, "SELECT name, ip, description FROM um_unix_server " + where + " ORDER BY name", params)
            .iterator(); i.hasNext();)
        {
            Object[] row = (Object[]) i.next();
            result.add(new UnixServerVO((String) row[0], (String) row[1], (String) row[2]));
        }
        return result;
    }

    public Collection getAllServers()
    {
        Connection c = connect();
        try
        {
            // The params are null because this query has no placeholders.
            return servers(c, "", null);
        }
        catch (SQLException ex)
        {
            // These methods declare no checked exception, so what failed returns must be
            // unchecked; callers see a thrown failure instead of a result.
            throw failed(ex);
        }
        finally
        {
            // Runs on both success and failure, so each call gives its connection back.
            close(c);
        }
    }

    public UnixServerVO getServer(String servername)
    {
        Connection c = connect();
        try
        {
            Vector r = servers(c, "WHERE name = ?", p(servername));
            // Returns only the first match; null means no server has that name.
            return r.isEmpty() ? null : (UnixServerVO) r.get(0);
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    public boolean addServer(String servername, String ip, String password, String description)
    {
        // Returns false for null names, blank names such as "  " and names that getServer already
        // finds, before a connection is opened here; getServer uses a connection of its own.
        if (servername == null || servername.trim().length() == 0 || getServer(servername) != null)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            // The password is written exactly as given.
            update(c, "INSERT INTO um_unix_server (name, ip, password, description) VALUES (?, ?, ?, ?)",
                p(servername, ip, password, description));
            return true;
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    public boolean editUnixServer(String servername, String ip, String password, String description)
    {
        Connection c = connect();
        try
        {
            return update(c, "UPDATE um_unix_server SET ip = ?, password = COALESCE(?, password), description = ? WHERE name = ?",
                p(ip, password == null || password.length() == 0 ? null : password, description, servername)) > 0;
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    public boolean deleteServer(String servername)
    {
        Connection c = connect();
        try
        {
            // Returns false when no row with that name was removed.
            return update(c, "DELETE FROM um_unix_server WHERE name = ?", p(servername)) > 0;
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }
}
