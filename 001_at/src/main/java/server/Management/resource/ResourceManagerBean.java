/*
 * Keeps an application's resources in the um_resource table, keyed by realm and resource key, and
 * reads the ACLs on them from um_acl. Each public method opens its own connection with connect(),
 * runs its SQL through the UmStore helpers and closes the connection in a finally block. Any
 * SQLException is turned by failed(ex) into an unchecked throwable, since no method declares it.
 * Every read of resources goes through resources(), which maps rows to ResourceVO in realm and key
 * order.
 */
package server.Management.resource;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import server.Management.util.UmStore;

/**
 * Session bean of ResourceManager (JNDI name ResourceManager): the resources of an application (realm), each with
 * a key, a description and the access levels (e.g. "R|W|D|") that ACLs may give on it.
 */
public class ResourceManagerBean extends UmStore
{
    /**
     * The where text is placed before ORDER BY, so it must be empty or a whole "WHERE ..." clause
     * with one ? per entry of params; getAllResources passes "" and null. The SELECT column order
     * fixes the row indexes 0 to 3 read below, and the realm goes into setDatabase.
     */
    private static Vector resources(Connection c, String where, Object[] params) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = rows(c, "SELECT realm, resource_key, description, access_levels FROM um_resource " + where
            + " ORDER BY realm, resource_key", params).iterator(); i.hasNext();)
        {
            Object[] row = (Object[]) i.next();
            ResourceVO vo = new ResourceVO();
            vo.setDatabase((String) row[0]);
            vo.setResourceKey((String) row[1]);
            vo.setDescription((String) row[2]);
            vo.setAvailAccess((String) row[3]);
            result.add(vo);
        }
        return result;
    }

    /** The callers give realm, key, description and access levels. */
    public boolean createResource(String realm, String key, String description, String accessLevels)
    {
        // A null or blank key gives false before any connection is opened, so the caller gets no
        // exception.
        if (key == null || key.trim().length() == 0)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            // Gives false when the realm is unknown or the key already exists in that realm. A
            // non-null value() result means such a row was found.
            if (!realmExists(c, realm)
                || value(c, "SELECT id FROM um_resource WHERE realm = ? AND resource_key = ?", p(realm, key)) != null)
            {
                return false;
            }
            insert(c, "INSERT INTO um_resource (realm, resource_key, description, access_levels) VALUES (?, ?, ?, ?)",
                p(realm, key, description, accessLevels));
            // True means only that the insert finished without an SQLException.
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

    /** The callers give realm and key; the resource's ACLs go with it. */
    public boolean deleteResource(String realm, String key)
    {
        Connection c = connect();
        try
        {
            // The ACL rows go first so that none is left naming a removed resource. The result
            // counts only the resource rows, so it is false when no resource matched, even if ACL
            // rows were deleted.
            update(c, "DELETE FROM um_acl WHERE realm = ? AND resource_key = ?", p(realm, key));
            return update(c, "DELETE FROM um_resource WHERE realm = ? AND resource_key = ?", p(realm, key)) > 0;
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

    public Vector getResourcesOfApplication(String applicationName)
    {
        Connection c = connect();
        try
        {
            return resources(c, "WHERE realm = ?", p(applicationName));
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

    /** The callers give realm and key. */
    public ResourceVO getResourceByKeyAndRealm(String realm, String key)
    {
        Connection c = connect();
        try
        {
            Vector r = resources(c, "WHERE realm = ? AND resource_key = ?", p(realm, key));
            // No match gives null. If several rows matched, the first one in realm and key order
            // is returned.
            return r.isEmpty() ? null : (ResourceVO) r.get(0);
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

    public Vector getAllResources()
    {
        Connection c = connect();
        try
        {
            return resources(c, "", null);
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

    /** @return the ACLs (AclVO, user and group by name) on the resource */
    public Collection getAclFromResoucre(String key, String realm)
    {
        Connection c = connect();
        try
        {
            Vector result = new Vector();
            // The LEFT JOINs keep ACLs that name only a user or only a group; the other name comes
            // back null. The user and group names, not their ids, go into setUserId and
            // setGroupId. This method takes key before realm, unlike the others.
            for (Iterator i = rows(c, "SELECT a.id, a.access_level, u.name, g.name FROM um_acl a LEFT JOIN os_user u"
                + " ON u.id = a.user_id LEFT JOIN os_group g ON g.id = a.group_id WHERE a.realm = ? AND a.resource_key = ?",
                p(realm, key)).iterator(); i.hasNext();)
            {
                Object[] row = (Object[]) i.next();
                AclVO vo = new AclVO();
                vo.setId(toLong(row[0]));
                vo.setAccessLevel((String) row[1]);
                vo.setUserId((String) row[2]);
                vo.setGroupId((String) row[3]);
                vo.setRealm(realm);
                vo.setResourceKey(key);
                result.add(vo);
            }
            return result;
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

    /** The callers give realm and key. */
    public String getAccessLevelsFromResource(String realm, String key)
    {
        ResourceVO vo = getResourceByKeyAndRealm(realm, key);
        // Gives null when no resource matches, otherwise the stored levels text such as "R|W|D|".
        return vo == null ? null : vo.getAvailAccess();
    }

    /** The callers give realm, key, description and access levels. */
    public boolean updateResource(String realm, String key, String description, String accessLevels)
    {
        Connection c = connect();
        try
        {
            // Both description and access levels are overwritten. No row is created, and false
            // means no resource matched the realm and key.
            return update(c, "UPDATE um_resource SET description = ?, access_levels = ? WHERE realm = ? AND resource_key = ?",
                p(description, accessLevels, realm, key)) > 0;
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
