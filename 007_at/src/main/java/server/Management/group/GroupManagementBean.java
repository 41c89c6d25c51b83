/*
 * Keeps groups, their memberships, the realms they are enabled in and the realms they administer
 * in SQL tables, using the JDBC helpers inherited from UmStore. Each public method opens a
 * connection, runs its statements, rethrows an SQLException as whatever failed returns and closes
 * the connection in finally. group builds a SmallGroupVO from the group's realm rows and admin
 * realms, and groups turns a column of group names into such objects. Memberships and admin links
 * are written as delete followed by insert, so repeating a call leaves a single row.
 */
package server.Management.group;

import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;

import com.opensymphony.user.DuplicateEntityException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import server.Management.util.UmStore;

/**
 * Session bean of GroupManagement (JNDI name GroupManagement): the groups, their members, the applications they
 * are enabled in, and the groups that administer an application.
 */
public class GroupManagementBean extends UmStore
{
    /**
     * Returns null when no group has this name; otherwise the VO holds the active value per realm
     * and the sorted admin realms.
     */
    private static SmallGroupVO group(Connection c, String name) throws SQLException
    {
        Long id = groupId(c, name);
        if (id == null)
        {
            return null;
        }
        SmallGroupVO vo = new SmallGroupVO(name);
        // Each um_realm_group row gives a realm and its active value, converted with toLong before
        // it goes into the VO.
        for (Iterator i = rows(c, "SELECT realm, active FROM um_realm_group WHERE group_id = ?", p(id)).iterator();
             i.hasNext();)
        {
            Object[] row = (Object[]) i.next();
            vo.setActive((String) row[0], toLong(row[1]));
        }
        vo.setRealmGroupIsAdmin(applications(c, "SELECT realm FROM um_realm_admingroup WHERE group_id = ? ORDER BY realm",
            p(id)));
        return vo;
    }

    /**
     * Each name in the first column of the query becomes a VO through group, which costs one id
     * lookup and two more queries per name.
     */
    static Vector groups(Connection c, String sql, Object[] params) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = column(c, sql, params).iterator(); i.hasNext();)
        {
            result.add(group(c, (String) i.next()));
        }
        return result;
    }

    public Vector getAllGroups()
    {
        Connection c = connect();
        try
        {
            return groups(c, "SELECT name FROM os_group ORDER BY name", null);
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

    /**
     * A null or blank name returns false without opening a connection; an existing name throws
     * DuplicateEntityException instead of returning false.
     */
    public boolean createGroup(final String name) throws DuplicateEntityException
    {
        if (name == null || name.trim().length() == 0)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            if (groupId(c, name) != null)
            {
                throw new DuplicateEntityException("group " + name + " already exists");
            }
            insert(c, "INSERT INTO os_group (name) VALUES (?)", p(name));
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

    /** Deletes the group with its memberships, realm entries and ACLs. */
    public boolean deleteGroup(final String name)
    {
        Connection c = connect();
        try
        {
            Long id = groupId(c, name);
            if (id == null)
            {
                return false;
            }
            // Rows that carry the group id in these five tables are removed before the os_group
            // row itself.
            String[] tables = {"os_membership", "um_realm_group", "um_realm_admingroup", "um_shared_group", "um_acl"};
            for (int i = 0; i < tables.length; i++)
            {
                // Only the table name is concatenated, and it comes from the fixed array; the id
                // goes in as a parameter.
                update(c, "DELETE FROM " + tables[i] + " WHERE group_id = ?", p(id));
            }
            update(c, "DELETE FROM os_group WHERE id = ?", p(id));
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

    /** The callers give the user, then the group. */
    public boolean addUserToGroup(final String userName, final String groupName)
    {
        Connection c = connect();
        try
        {
            Long user = userId(c, userName);
            Long group = groupId(c, groupName);
            // An unknown user or group gives false and writes nothing.
            if (user == null || group == null)
            {
                return false;
            }
            // Deleting first makes a repeated add leave exactly one membership row.
            update(c, "DELETE FROM os_membership WHERE user_id = ? AND group_id = ?", p(user, group));
            update(c, "INSERT INTO os_membership (user_id, group_id) VALUES (?, ?)", p(user, group));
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

    /** The callers give the user, then the group. */
    public boolean deleteUserFromGroup(final String userName, final String groupName)
    {
        Connection c = connect();
        try
        {
            // True only when at least one membership row was removed.
            return update(c, "DELETE FROM os_membership WHERE user_id = ? AND group_id = ?",
                p(userId(c, userName), groupId(c, groupName))) > 0;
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

    public Vector getAllGroupsOfUser(final String userName)
    {
        Connection c = connect();
        try
        {
            // The user's groups in name order, each expanded through group.
            return groups(c, "SELECT g.name FROM os_group g JOIN os_membership m ON m.group_id = g.id WHERE m.user_id = ?"
                + " ORDER BY g.name", p(userId(c, userName)));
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

    /** @return the members (ExtendedUserVO) of the group */
    public Vector getAllUsersOfGroup(final String name)
    {
        Connection c = connect();
        try
        {
            // Member ids in order of user name, expanded into ExtendedUserVO objects by
            // extendedUsers.
            return extendedUsers(c, column(c, "SELECT m.user_id FROM os_membership m JOIN os_user u ON u.id = m.user_id"
                + " WHERE m.group_id = ? ORDER BY u.name", p(groupId(c, name))));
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

    public Vector getApplicationsGroupIsEnabled(final String name)
    {
        Connection c = connect();
        try
        {
            // Only realm rows whose active value is 1 count as enabled.
            return applications(c, "SELECT realm FROM um_realm_group WHERE group_id = ? AND active = 1 ORDER BY realm",
                p(groupId(c, name)));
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

    /** The callers give the group, then the realm; the group's active state is told for that realm. */
    public SmallGroupVO getGroup(final String name, final String realm)
    {
        Connection c = connect();
        try
        {
            // The realm is set only on a found group; an unknown name returns null.
            SmallGroupVO vo = group(c, name);
            if (vo != null)
            {
                vo.setNameOfCurrentAplication(realm);
            }
            return vo;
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

    /** The callers give the group and the realm whose administrators its members become. */
    public boolean setGrouptoAdminstrator(final String groupName, final String realm)
    {
        Connection c = connect();
        try
        {
            Long id = groupId(c, groupName);
            // An unknown group or a realm that does not exist gives false.
            if (id == null || !realmExists(c, realm))
            {
                return false;
            }
            // Delete then insert, so granting twice leaves one row.
            update(c, "DELETE FROM um_realm_admingroup WHERE realm = ? AND group_id = ?", p(realm, id));
            update(c, "INSERT INTO um_realm_admingroup (realm, group_id) VALUES (?, ?)", p(realm, id));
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

    public boolean unsetGrouptoAdminstrator(final String groupName, final String realm)
    {
        Connection c = connect();
        try
        {
            // True only when an admin row was removed.
            return update(c, "DELETE FROM um_realm_admingroup WHERE realm = ? AND group_id = ?",
                p(realm, groupId(c, groupName))) > 0;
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

    /** @return whether the user administers the group: admin, or an administrator of an application it is enabled in */
    public boolean isGroupAdmin(final String groupName, final String adminName)
    {
        Connection c = connect();
        try
        {
            // The ADMIN user is accepted before any query runs.
            if (ADMIN.equals(adminName))
            {
                return true;
            }
            // Every realm row of the group is checked, whatever its active value; the first realm
            // the user administers returns true.
            for (Iterator i = column(c, "SELECT realm FROM um_realm_group WHERE group_id = ?", p(groupId(c, groupName)))
                .iterator(); i.hasNext();)
            {
                if (isRealmAdmin(c, adminName, (String) i.next()))
                {
                    return true;
                }
            }
            return false;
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
