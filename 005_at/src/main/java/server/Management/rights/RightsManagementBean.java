/*
 * Answers access questions and manages logins against the user-management database. Each public
 * method opens a connection with connect(), runs its statements through the UmStore helpers, turns
 * an SQLException into the exception that failed() builds, and closes the connection in finally,
 * so early returns also release it. Both authenticateUser overloads check the realm and the
 * credentials, then share login(). login() checks the account, keeps one um_session row for the
 * user and records the login. checkLogin and refreshAuthenticationID read that row with the same
 * rule: it counts while expires is 0 or later than now.
 */
package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import server.Management.util.UmStore;

/**
 * Session bean of RightsManagement (JNDI name RightsManagement): logs users in to an application (realm) and out,
 * renews their authentication id, and answers which access levels a user has on the resources of a realm (the user's
 * own ACL and those of its groups).
 */
public class RightsManagementBean extends UmStore
{
    /**
     * Read and written only through getName and setName; no other method here uses it.
     */
    private String name;

    /** The callers give user, realm, resource key and the access level asked for (e.g. "R"). */
    public boolean hasUserAccessLevel(String username, String realm, String key, String level)
    {
        // A null or empty level answers false before a connection is opened, so it can never match
        // a stored level.
        if (level == null || level.length() == 0)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            // An unknown user, or one not allowed in the realm, gets false without any ACL being
            // read.
            if (id == null || !isAllowedInRealm(c, username, realm))
            {
                return false;
            }
            // One query collects the access_level of the user's own ACL rows and of the rows of
            // every group the user belongs to; the user id is bound twice, once for each
            // condition.
            Vector levels = column(c, "SELECT access_level FROM um_acl WHERE realm = ? AND resource_key = ? AND"
                + " (user_id = ? OR group_id IN (SELECT group_id FROM os_membership WHERE user_id = ?))",
                p(realm, key, id, id));
            for (Iterator i = levels.iterator(); i.hasNext();)
            {
                // A stored level may hold several levels separated by "|": "R|W" splits into "R"
                // and "W". The asked level loses its pipes and spaces, so "w|" matches "W" here,
                // because the comparison ignores case.
                String[] granted = String.valueOf(i.next()).split("\\|");
                for (int j = 0; j < granted.length; j++)
                {
                    if (granted[j].trim().equalsIgnoreCase(level.replaceAll("\\|", "").trim()))
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        catch (SQLException ex)
        {
            // failed(ex) only builds the exception; the throw is here, and close(c) in finally
            // still runs.
            throw failed(ex);
        }
        finally
        {
            close(c);
        }
    }

    /**
     * Logs a user in. The callers give realm, user, the password encrypted with the cookie key, the client's address
     * and how long (seconds, -1: never) the login lasts.
     */
    public AuthenticationToken authenticateUser(String realm, String user, String encryptedPassword, String ip,
        Long timeout)
    {
        Connection c = connect();
        try
        {
            // An unregistered realm is reported inside the token rather than thrown, so the caller
            // reads the message from the token.
            if (!realmExists(c, realm))
            {
                return new AuthenticationToken("application " + realm + " is not registered");
            }
            String hash = (String) value(c, "SELECT passwordHash FROM os_user WHERE name = ?", p(user));
            String plain = decrypt(c, encryptedPassword);
            // hash is null when no user has this name and plain is null when decryption fails.
            // Both cases and a wrong password give the same message, so the caller cannot tell
            // them apart.
            if (hash == null || plain == null || !HashGenerator.checkHash(plain, hash))
            {
                return new AuthenticationToken("wrong username or password");
            }
            // Only reached with a verified password; the account and realm checks happen inside
            // login.
            return login(c, realm, user, ip, timeout);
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
     * Logs in a user whom a SAML identity provider vouched for. The callers give realm, user, the client's address,
     * the login's duration, the SAML alias (encrypted with the cookie key) and the SAML realm; the alias must be the
     * one stored in the user's property "samlAlias".
     */
    public AuthenticationToken authenticateUser(String realm, String user, String ip, Long timeout,
        String encryptedAlias, String samlRealm)
    {
        Connection c = connect();
        try
        {
            if (!realmExists(c, realm))
            {
                return new AuthenticationToken("application " + realm + " is not registered");
            }
            Long id = userId(c, user);
            String alias = decrypt(c, encryptedAlias);
            // stored stays null for an unknown user, and alias.equals(null) is false, so an
            // unknown user falls into the refusal below.
            Object stored = id == null ? null : value(c,
                "SELECT string_val FROM os_propertyentry WHERE entity_id = ? AND entity_key = 'samlAlias'", p(id));
            // A null or empty alias is refused before the comparison; otherwise the decrypted
            // alias must equal the stored samlAlias property exactly, including case.
            if (alias == null || alias.length() == 0 || !alias.equals(stored))
            {
                return new AuthenticationToken("no user for this SAML alias");
            }
            return login(c, realm, user, ip, timeout);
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
     * Both callers reach this only after they have found the user, so id is expected to be
     * non-null. The checks run in order: login enabled, account dates, realm; the first one that
     * fails ends the call without touching um_session.
     */
    private AuthenticationToken login(Connection c, String realm, String user, String ip, Long timeout)
        throws SQLException
    {
        Long id = userId(c, user);
        ExtendedUserVO vo = extendedUser(c, id);
        if (!vo.isApplicationAuthenticationEnabled())
        {
            return new AuthenticationToken("user " + user + " is disabled");
        }
        long now = System.currentTimeMillis();
        Long start = vo.getStartDate();
        // The expiry date is used only when the property set holds an "expiredate" entry. A value
        // of 0 or 1 counts as no expiry. Example: with expire 1 and no start date, the account is
        // valid at any time.
        Long expire = vo.getProperties().getDateEntityVO().containsKey("expiredate") ? vo.getExpireDate() : null;
        if ((start != null && start.longValue() > now) || (expire != null && expire.longValue() > 1 && expire.longValue() < now))
        {
            return new AuthenticationToken("the account of user " + user + " is not valid at this time");
        }
        if (!isAllowedInRealm(c, user, realm))
        {
            return new AuthenticationToken("user " + user + " is not allowed in application " + realm);
        }
        // An unexpired session's auth id is reused, so a second login keeps the id that other
        // clients may already hold; otherwise a new random hashed string is made.
        String authId = (String) value(c, "SELECT auth_id FROM um_session WHERE user_name = ? AND (expires = 0 OR expires > ?)",
            p(user, Long.valueOf(now)));
        if (authId == null)
        {
            authId = HashGenerator.getHashedRandomString(40);
        }
        // Deleting before inserting leaves exactly one session row for the user, whose expiry is
        // recomputed from this login's timeout.
        update(c, "DELETE FROM um_session WHERE user_name = ?", p(user));
        update(c, "INSERT INTO um_session (user_name, auth_id, expires) VALUES (?, ?, ?)", p(user, authId, expires(timeout)));
        update(c, "UPDATE os_user SET lastLoginDate = ?, lastLoginRealm = ? WHERE id = ?", p(Long.valueOf(now), realm, id));
        update(c, "INSERT INTO um_login (realm, user_name, login_time, ip) VALUES (?, ?, ?, ?)",
            p(realm, user, Long.valueOf(now), ip));
        AuthenticationToken token = new AuthenticationToken();
        token.setAuthenticationID(authId);
        // The token is still valid when the password must be changed; the flag only adds an
        // informative message.
        if (vo.isHasToChangePassword())
        {
            token.setInformativeMessage_("the password has to be changed");
        }
        return token;
    }

    /**
     * A null, zero or negative timeout gives 0, which the session queries treat as never expiring.
     * Otherwise seconds become milliseconds: a timeout of 3600 gives now + 3,600,000.
     */
    private static Long expires(Long timeout)
    {
        if (timeout == null || timeout.longValue() <= 0)
        {
            return Long.valueOf(0);
        }
        return Long.valueOf(System.currentTimeMillis() + timeout.longValue() * 1000);
    }

    public ExtendedUserVO getUserVO(String username)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            // An unknown user gives null rather than an exception.
            return id == null ? null : extendedUser(c, id);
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
     * The callers give realm and user.
     *
     * @return a RightOfResourceVO for each resource of the realm, with the user's ACL and those of its groups
     */
    public Vector getRightOfResource(String realm, String user)
    {
        Connection c = connect();
        try
        {
            // For an unknown user id is null. SQL's "user_id = NULL" is never true, so each
            // resource is still listed but comes without ACLs.
            Long id = userId(c, user);
            Vector result = new Vector();
            Vector resources = rows(c, "SELECT id, resource_key, description, access_levels FROM um_resource WHERE realm = ?"
                + " ORDER BY resource_key", p(realm));
            for (Iterator i = resources.iterator(); i.hasNext();)
            {
                Object[] r = (Object[]) i.next();
                RightOfResourceVO right = new RightOfResourceVO();
                ResourceVO resource = new ResourceVO();
                resource.setDatabase(realm);
                resource.setResourceKey((String) r[1]);
                resource.setDescription((String) r[2]);
                resource.setAvailAccess((String) r[3]);
                right.setResource(resource);
                right.setResourceKey((String) r[1]);
                // The LEFT JOIN supplies the group name for group rows; a non-null user_id marks
                // the user's own ACL, and a null one marks a group ACL.
                Vector acls = rows(c, "SELECT a.id, a.access_level, a.user_id, g.name FROM um_acl a LEFT JOIN os_group g"
                    + " ON g.id = a.group_id WHERE a.realm = ? AND a.resource_key = ? AND (a.user_id = ? OR a.group_id IN"
                    + " (SELECT group_id FROM os_membership WHERE user_id = ?))", p(realm, r[1], id, id));
                for (Iterator j = acls.iterator(); j.hasNext();)
                {
                    Object[] a = (Object[]) j.next();
                    AclVO acl = new AclVO();
                    acl.setId(toLong(a[0]));
                    acl.setAccessLevel((String) a[1]);
                    acl.setRealm(realm);
                    acl.setResourceKey((String) r[1]);
                    if (a[2] != null)
                    {
                        acl.setUserId(user);
                        right.setUserAcl(acl);
                    }
                    else
                    {
                        acl.setGroupId((String) a[3]);
                        right.setGroupAcl(acl);
                    }
                }
                // Each resource of the realm is added, even one with no ACL for the user or its
                // groups.
                result.add(right);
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

    /** @return whether the user is logged in and allowed in the realm */
    public boolean checkLogin(String authenticationType, String username, String realm)
    {
        Connection c = connect();
        try
        {
            // Logged in means an unexpired session row exists; the realm check runs only when such
            // a row is found.
            return value(c, "SELECT auth_id FROM um_session WHERE user_name = ? AND (expires = 0 OR expires > ?)",
                p(username, Long.valueOf(System.currentTimeMillis()))) != null && isAllowedInRealm(c, username, realm);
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

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /** The callers give the user and whether its LDAP (Samba) account is enabled. */
    public boolean setStatusLDAPAccount(String user, boolean enableAction)
    {
        Connection c = connect();
        try
        {
            // The flag is stored as 1 or 0; true only when a user with that name exists and was
            // updated.
            return update(c, "UPDATE os_user SET ldapAuthenticationEnabled = ? WHERE name = ?",
                p(Long.valueOf(enableAction ? 1 : 0), user)) > 0;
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

    /** The callers give the user and the application; the user's authentication id ends. */
    public boolean logoutUser(String userName, String realm)
    {
        Connection c = connect();
        try
        {
            // The session row is kept per user, not per realm, so deleting it ends the user's
            // login everywhere; false when there was no session.
            return update(c, "DELETE FROM um_session WHERE user_name = ?", p(userName)) > 0;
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
     * The callers give user, its current authentication id and the login's new duration (seconds).
     *
     * @return the new authentication id, or "false" when the user is not logged in under the given one
     */
    public String refreshAuthenticationID(String user, String current, Long timeout)
    {
        Connection c = connect();
        try
        {
            // A null current id is refused without a query. Otherwise current must equal the auth
            // id of an unexpired session; the refusal is the string "false", not an exception.
            if (current == null || !current.equals(value(c, "SELECT auth_id FROM um_session WHERE user_name = ? AND (expires = 0 OR expires > ?)",
                p(user, Long.valueOf(System.currentTimeMillis())))))
            {
                return "false";
            }
            String newId = HashGenerator.getHashedRandomString(40);
            // The new id and expiry replace the old ones, so the old id no longer passes this
            // check or any other session lookup.
            update(c, "UPDATE um_session SET auth_id = ?, expires = ? WHERE user_name = ?", p(newId, expires(timeout), user));
            return newId;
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
