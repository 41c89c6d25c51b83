/*
 * Keeps the applications (realms) in um_application, the per-realm rows for users, groups,
 * administrators, admin groups, shared groups, resources and ACLs, and the login log in um_login.
 * Every public method runs through work, which opens a connection, runs a Work with the inherited
 * query helpers, throws the exception built by failed for any SQLException, and closes the
 * connection in finally. Writes go through change, which reports whether any row was touched, or
 * through entry, which replaces a user's or group's row in a realm table. Users and groups are
 * given by name and mapped to ids inside the SQL or through inherited lookups.
 */
package server.Management.application;

import at.ixdavan.genome.usermanagement.server.admin.VO.AdminVO;
import at.ixdavan.genome.usermanagement.server.admin.VO.AdminsgroupVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.logging.VO.LoggingVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import com.opensymphony.module.access.provider.ejb.VO.ApplicationPasswordVO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import server.Management.util.UmStore;

/**
 * Session bean of ApplicationManager (JNDI name ApplicationManager): the applications (realms) with their password
 * and authentication rules, the users and groups enabled or disabled in them, their administrators, shared groups,
 * and the logging of the logins.
 */
public class ApplicationManagerBean extends UmStore
{
    /**
     * One unit of JDBC work run by work; it may throw SQLException, which work converts, so the
     * anonymous classes below need no try blocks of their own.
     */
    private interface Work
    {
        Object run(Connection c) throws SQLException;
    }

    /**
     * Each call gets its own connection and gives it back in finally, also when run throws an
     * unchecked exception; the result of run is returned as is, so callers cast it to the type
     * their Work produces.
     */
    private Object work(Work w)
    {
        Connection c = connect();
        try
        {
            return w.run(c);
        }
        catch (SQLException ex)
        {
            // failed(ex) is thrown, not returned, so a database error reaches the caller as that
            // unchecked exception rather than as false or null.
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    /**
     * True only when the statement touched at least one row, so deleting an entry that does not
     * exist, or updating an unknown application, gives false.
     */
    private boolean change(final String sql, final Object[] params)
    {
        return ((Boolean) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                return Boolean.valueOf(update(c, sql, params) > 0);
            }
        })).booleanValue();
    }

    /** Puts (or replaces) the entry of a user or group in a realm's table (realm, user_id or group_id, active). */
    private boolean entry(final String table, final String column, final String realm, final String name,
        final int active)
    {
        return ((Boolean) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // Only the literal "user_id" selects a user lookup; any other column name is
                // looked up as a group, as for um_realm_group and um_shared_group.
                Long id = column.equals("user_id") ? userId(c, name) : groupId(c, name);
                // An unknown user, group or realm gives false and writes nothing.
                if (id == null || !realmExists(c, realm))
                {
                    return Boolean.FALSE;
                }
                // Deleting first means a repeated call, or a switch between enabled (1) and
                // disabled (0), leaves one row for the realm and id.
                update(c, "DELETE FROM " + table + " WHERE realm = ? AND " + column + " = ?", p(realm, id));
                // A negative active leaves the active column out, for the tables written with -1
                // (admins and shared groups); otherwise the number goes into the SQL text, e.g.
                // active 0 for um_realm_user gives INSERT INTO um_realm_user (realm, user_id,
                // active) VALUES (?, ?, 0).
                update(c, "INSERT INTO " + table + " (realm, " + column + (active < 0 ? "" : ", active") + ") VALUES (?, ?"
                    + (active < 0 ? ")" : ", " + active + ")"), p(realm, id));
                return Boolean.TRUE;
            }
        })).booleanValue();
    }

    public Vector getAllApplications()
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                return applications(c, "SELECT name FROM um_application ORDER BY name", null);
            }
        });
    }

    /** The callers give the realm, then the user. */
    public boolean addUserToApplication(String realm, String user)
    {
        // Same as enableUserInApplication: an existing entry, even a disabled one, is replaced by
        // an enabled one.
        return entry("um_realm_user", "user_id", realm, user, 1);
    }

    /** The callers give the realm, then the group. */
    public boolean addGroupToApplication(String realm, String group)
    {
        // An existing disabled entry for the group is replaced by an enabled one, as in
        // enableGroupInApplication.
        return entry("um_realm_group", "group_id", realm, group, 1);
    }

    public boolean deleteUserInApplication(String application, String user)
    {
        // The user is matched by name in a subquery; an unknown name matches no row, so the result
        // is false.
        return change("DELETE FROM um_realm_user WHERE realm = ? AND user_id = (SELECT id FROM os_user WHERE name = ?)",
            p(application, user));
    }

    public boolean deleteGroupInApplication(String application, String group)
    {
        return change("DELETE FROM um_realm_group WHERE realm = ? AND group_id = (SELECT id FROM os_group WHERE name = ?)",
            p(application, group));
    }

    /** @return the groups (SmallGroupVO) enabled or disabled in the application */
    public Vector getAllGroupsEnabledInApplication(final String application)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector result = new Vector();
                // Disabled entries are included; each group's active value comes from its realm
                // entry.
                for (Iterator i = rows(c, "SELECT g.name, r.active FROM um_realm_group r JOIN os_group g ON g.id = r.group_id"
                    + " WHERE r.realm = ? ORDER BY g.name", p(application)).iterator(); i.hasNext();)
                {
                    Object[] row = (Object[]) i.next();
                    SmallGroupVO vo = new SmallGroupVO((String) row[0]);
                    // The entry's active value (1 or 0 as written by entry) is handed to the VO
                    // together with the application name.
                    vo.setActive(application, toLong(row[1]));
                    vo.setNameOfCurrentAplication(application);
                    result.add(vo);
                }
                return result;
            }
        });
    }

    public boolean setAuthenticationRule(String application, byte[] authenticationRule)
    {
        // Overwrites the rules as given; false when no application has this name.
        return change("UPDATE um_application SET auth_rule = ? WHERE name = ?", p(authenticationRule, application));
    }

    /** @return the application's authentication rules (XML), its default ruleset when none is set */
    public byte[] getAuthenticationRule(final String application)
    {
        return (byte[]) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector r = rows(c, "SELECT auth_rule, default_ruleset FROM um_application WHERE name = ?", p(application));
                // An unknown application gives an empty array, not null.
                if (r.isEmpty())
                {
                    return new byte[0];
                }
                Object[] row = (Object[]) r.get(0);
                // Stored rules win over the default ruleset; only when auth_rule is NULL is the
                // default_ruleset text used, converted with the platform's default charset.
                if (row[0] != null)
                {
                    return (byte[]) row[0];
                }
                return row[1] == null ? new byte[0] : ((String) row[1]).getBytes();
            }
        });
    }

    public boolean addApplication(final String name)
    {
        // Null or blank names are refused before any connection is opened.
        if (name == null || name.trim().length() == 0)
        {
            return false;
        }
        return ((Boolean) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // An existing application of that name gives false instead of a second row.
                if (realmExists(c, name))
                {
                    return Boolean.FALSE;
                }
                update(c, "INSERT INTO um_application (name) VALUES (?)", p(name));
                return Boolean.TRUE;
            }
        })).booleanValue();
    }

    /** Deletes the application with its users', groups' and administrators' entries, resources and ACLs. */
    public boolean deleteApplication(final String application)
    {
        return ((Boolean) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // The per-realm rows go first so none is left pointing at a deleted application.
                String[] tables = {"um_realm_user", "um_realm_group", "um_realm_admin", "um_realm_admingroup",
                    "um_shared_group", "um_resource", "um_acl"};
                for (int i = 0; i < tables.length; i++)
                {
                    update(c, "DELETE FROM " + tables[i] + " WHERE realm = ?", p(application));
                }
                // The result reports only the application row: for an unknown name the per-realm
                // deletes still run and false is returned.
                return Boolean.valueOf(update(c, "DELETE FROM um_application WHERE name = ?", p(application)) > 0);
            }
        })).booleanValue();
    }

    public boolean deleteDefaultRuleset(String application)
    {
        // Once cleared, an application without auth_rule gets an empty array from
        // getAuthenticationRule.
        return change("UPDATE um_application SET default_ruleset = NULL WHERE name = ?", p(application));
    }

    public String getDefaultRuleset(final String application)
    {
        return (String) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // Null both for an unknown application and for one without a default ruleset.
                return value(c, "SELECT default_ruleset FROM um_application WHERE name = ?", p(application));
            }
        });
    }

    public boolean setAdminForRealm(String realm, String user)
    {
        // -1 keeps the active column out of the um_realm_admin row; adding the same administrator
        // again leaves one row.
        return entry("um_realm_admin", "user_id", realm, user, -1);
    }

    /** @return the users (AdminVO) set as administrators of the realm */
    public Vector getAdminOfRealm(final String realm)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector result = new Vector();
                // Only direct administrators stored in um_realm_admin are listed, not members of
                // admin groups.
                for (Iterator i = column(c, "SELECT u.name FROM um_realm_admin a JOIN os_user u ON u.id = a.user_id"
                    + " WHERE a.realm = ? ORDER BY u.name", p(realm)).iterator(); i.hasNext();)
                {
                    AdminVO vo = new AdminVO();
                    vo.setUsername((String) i.next());
                    result.add(vo);
                }
                return result;
            }
        });
    }

    public boolean isAdminOfRealm(final String realm, final String user)
    {
        return ((Boolean) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // The inherited check takes the user first and the realm second, the reverse of
                // this method's parameters.
                return Boolean.valueOf(isRealmAdmin(c, user, realm));
            }
        })).booleanValue();
    }

    public boolean deleteAdminOfRealm(String realm, String user)
    {
        return change("DELETE FROM um_realm_admin WHERE realm = ? AND user_id = (SELECT id FROM os_user WHERE name = ?)",
            p(realm, user));
    }

    /**
     * @return the users (ExtendedUserVO) with an entry (enabled or disabled) in the application
     * @param includeGloballyDisabled also the users not enabled for application logins at all
     */
    public Vector getAllUsersEnabledInApplication(final String application, final boolean includeGloballyDisabled)
    {
        // Filters on the global flag only when includeGloballyDisabled is false; the realm entry's
        // own active value is not filtered, so disabled entries come back too.
        return users(application, "SELECT r.user_id FROM um_realm_user r JOIN os_user u ON u.id = r.user_id WHERE r.realm = ?"
            + (includeGloballyDisabled ? "" : " AND u.applicationAuthenticationEnabled > 0") + " ORDER BY u.name",
            p(application));
    }

    private Vector users(final String application, final String sql, final Object[] params)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // The ids from the query are turned into full user VOs, then each is given the
                // application it was listed for.
                Vector users = extendedUsers(c, column(c, sql, params));
                for (Iterator i = users.iterator(); i.hasNext();)
                {
                    ((ExtendedUserVO) i.next()).setNameOfCurrentAplication(application);
                }
                return users;
            }
        });
    }

    public ApplicationPasswordVO getApplicationPassword(final String application)
    {
        return (ApplicationPasswordVO) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // An unknown application gives null; a known one without a password gives a VO
                // whose hash is null.
                Vector r = rows(c, "SELECT password_hash FROM um_application WHERE name = ?", p(application));
                if (r.isEmpty())
                {
                    return null;
                }
                ApplicationPasswordVO vo = new ApplicationPasswordVO();
                vo.setRealm(application);
                vo.setPasswordHash((String) ((Object[]) r.get(0))[0]);
                return vo;
            }
        });
    }

    /** Gives the application a new random password (32 hex digits). */
    public boolean setNewApplicationPassword(String application)
    {
        // Goes through editApplicationPassword, so the same trimming and update apply.
        return editApplicationPassword(application, HashGenerator.getHashedRandomString(32));
    }

    public boolean editApplicationPassword(String application, String password)
    {
        // Null or blank passwords are refused, so clearing must go through
        // deleteApplicationPassword.
        if (password == null || password.trim().length() == 0)
        {
            return false;
        }
        // The trimmed value is stored in password_hash as it is given; no hashing happens here.
        return change("UPDATE um_application SET password_hash = ? WHERE name = ?", p(password.trim(), application));
    }

    public boolean deleteApplicationPassword(String application)
    {
        return change("UPDATE um_application SET password_hash = NULL WHERE name = ?", p(application));
    }

    public boolean disableUserInApplication(String application, String user)
    {
        // Keeps an entry with active 0 rather than removing it, so the user is still listed by
        // getAllUsersEnabledInApplication.
        return entry("um_realm_user", "user_id", application, user, 0);
    }

    public boolean enableUserInApplication(String application, String user)
    {
        return entry("um_realm_user", "user_id", application, user, 1);
    }

    /** The callers give the group, then the application. */
    public boolean disableGroupInApplication(String group, String application)
    {
        // The arguments are handed on in entry's realm-then-name order.
        return entry("um_realm_group", "group_id", application, group, 0);
    }

    /** The callers give the group, then the application. */
    public boolean enableGroupInApplication(String group, String application)
    {
        return entry("um_realm_group", "group_id", application, group, 1);
    }

    /** The callers give the user, then the application; @return the user's logins (LoggingVO), newest first */
    public Vector getLoggingInformation(String user, String application)
    {
        // The arguments are swapped here to match the WHERE clause, which names the realm first.
        return logins("realm = ? AND user_name = ?", p(application, user));
    }

    private Vector logins(final String where, final Object[] params)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector result = new Vector();
                // Rows with the same login_time are ordered by id, also descending.
                for (Iterator i = rows(c, "SELECT user_name, realm, ip, login_time FROM um_login WHERE " + where
                    + " ORDER BY login_time DESC, id DESC", params).iterator(); i.hasNext();)
                {
                    Object[] row = (Object[]) i.next();
                    // login_time is read as a number, the same Long form the date-range methods
                    // take.
                    result.add(new LoggingVO((String) row[0], (String) row[1], (String) row[2], toLong(row[3])));
                }
                return result;
            }
        });
    }

    /** @return the groups (AdminsgroupVO) whose members administer the application */
    public Vector getAdmingroup(final String application)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector result = new Vector();
                // Only direct entries of um_realm_admingroup are read; the groups' members are not
                // expanded here.
                for (Iterator i = column(c, "SELECT g.name FROM um_realm_admingroup a JOIN os_group g ON g.id = a.group_id"
                    + " WHERE a.realm = ? ORDER BY g.name", p(application)).iterator(); i.hasNext();)
                {
                    AdminsgroupVO vo = new AdminsgroupVO();
                    vo.setGroupname((String) i.next());
                    result.add(vo);
                }
                return result;
            }
        });
    }

    /** The callers give the application and the user; with allApplications the user's logins to every application go. */
    public boolean deleteLogging(String application, String user, boolean allApplications)
    {
        if (allApplications)
        {
            // With allApplications the application argument is ignored and every log row of the
            // user is deleted.
            return change("DELETE FROM um_login WHERE user_name = ?", p(user));
        }
        return change("DELETE FROM um_login WHERE realm = ? AND user_name = ?", p(application, user));
    }

    public boolean deleteLoggingDate(String loginId, String application, Long fromDate, Long endDate)
    {
        // BETWEEN includes both ends: fromDate 100 and endDate 200 delete rows with login_time
        // 100, 150 and 200.
        return change("DELETE FROM um_login WHERE user_name = ? AND realm = ? AND login_time BETWEEN ? AND ?",
            p(loginId, application, fromDate, endDate));
    }

    public Vector getLoggingInfoDates(String loginId, String application, Long fromDate, Long endDate)
    {
        // Same inclusive range as deleteLoggingDate, newest first.
        return logins("user_name = ? AND realm = ? AND login_time BETWEEN ? AND ?", p(loginId, application, fromDate, endDate));
    }

    public boolean deleteLoggingOfApplication(String application)
    {
        return change("DELETE FROM um_login WHERE realm = ?", p(application));
    }

    /** @return the users with an entry in the application and the members of the groups enabled in it */
    public Vector getAllUsersOfApplicationWithGroups(String application, boolean withDisabled)
    {
        // A user qualifies through a direct entry, whatever its active value, or through
        // membership in a group whose entry in the realm is active (1); the IN tests keep a user
        // found both ways to one row. The application is bound twice, once per subquery.
        return users(application, "SELECT u.id FROM os_user u WHERE (u.id IN (SELECT user_id FROM um_realm_user WHERE realm = ?)"
            + " OR u.id IN (SELECT m.user_id FROM os_membership m JOIN um_realm_group g ON g.group_id = m.group_id"
            + " WHERE g.realm = ? AND g.active = 1))" + (withDisabled ? "" : " AND u.applicationAuthenticationEnabled > 0")
            + " ORDER BY u.name", p(application, application));
    }

    /** The callers give the user, then the application. */
    public boolean deleteUserInRealmEntry(String user, String application)
    {
        // Swaps the arguments into deleteUserInApplication's application-then-user order.
        return deleteUserInApplication(application, user);
    }

    public Vector getApplicationsWhereUserIsAdmin(final String user)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector result = new Vector();
                // Each application is checked one by one on the same connection; its toString() is
                // taken as the realm name.
                for (Iterator i = applications(c, "SELECT name FROM um_application ORDER BY name", null).iterator();
                     i.hasNext();)
                {
                    Object app = i.next();
                    if (isRealmAdmin(c, user, app.toString()))
                    {
                        result.add(app);
                    }
                }
                return result;
            }
        });
    }

    /** @return the groups (SmallGroupVO) of the applications the user administers (all groups for admin) */
    public Vector getGroupsWhereUserIsAmin(final String user, final boolean withDisabled)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                // The ADMIN user starts with every group, and the loop condition ends the loop at
                // once for it, so realm entries are never looked at.
                Vector names = ADMIN.equals(user) ? column(c, "SELECT name FROM os_group ORDER BY name", null) : new Vector();
                for (Iterator i = getApplicationsWhereUserIsAdmin(user).iterator(); i.hasNext() && !ADMIN.equals(user);)
                {
                    // withDisabled false keeps only groups whose entry in that realm is active.
                    for (Iterator g = column(c, "SELECT g.name FROM um_realm_group r JOIN os_group g ON g.id = r.group_id"
                        + " WHERE r.realm = ?" + (withDisabled ? "" : " AND r.active = 1"), p(i.next().toString())).iterator();
                         g.hasNext();)
                    {
                        Object name = g.next();
                        // A group found in several administered realms is listed once, in the
                        // order it was first found.
                        if (!names.contains(name))
                        {
                            names.add(name);
                        }
                    }
                }
                Vector result = new Vector();
                for (Iterator i = names.iterator(); i.hasNext();)
                {
                    result.add(new SmallGroupVO((String) i.next()));
                }
                return result;
            }
        });
    }

    public boolean addSharedGroupToApplication(String application, String group)
    {
        // -1 keeps the active column out of um_shared_group rows; a repeated add leaves one row.
        return entry("um_shared_group", "group_id", application, group, -1);
    }

    public boolean removeSharedGroupFromApplication(String application, String group)
    {
        return change("DELETE FROM um_shared_group WHERE realm = ? AND group_id = (SELECT id FROM os_group WHERE name = ?)",
            p(application, group));
    }

    public Vector getSharedGroupsOfApplication(final String application)
    {
        return (Vector) work(new Work()
        {
            public Object run(Connection c) throws SQLException
            {
                Vector result = new Vector();
                // Shared groups come back as SmallGroupVO built from the name alone, with no
                // active value or application set.
                for (Iterator i = column(c, "SELECT g.name FROM um_shared_group s JOIN os_group g ON g.id = s.group_id"
                    + " WHERE s.realm = ? ORDER BY g.name", p(application)).iterator(); i.hasNext();)
                {
                    result.add(new SmallGroupVO((String) i.next()));
                }
                return result;
            }
        });
    }
}
