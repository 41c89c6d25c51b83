/*
 * Maintains users, their properties and their Samba data, along with Samba projects and domain
 * computers, in the user-management database. Each public method opens a connection with
 * connect(), uses the UmStore helpers, rethrows an SQLException through failed() and closes in
 * finally. Passwords arrive encrypted; they are decrypted, checked by checkFormat and stored as an
 * MD5 hash. Properties go through setProperty with a PropertySet type code. writePermissions
 * rewrites a project's permissions wholesale, and sambaProject reads them back into the same four
 * read/write, group/user lists.
 */
package server.Management.user;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.user.DuplicateEntityException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

import server.Management.samba.vo.SambaDomainComputerVO;
import server.Management.samba.vo.SambaGroupVO;
import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.util.MailManager;
import server.Management.util.ServerConstants;
import server.Management.util.UmStore;

/**
 * Session bean of UserManagement (JNDI name UserManagement): the OSUser users with their MD5 password hashes and
 * PropertySet properties, their applications, the Samba data of their accounts, the Samba projects and domain
 * computers. Passwords come from the clients encrypted with the cookie key.
 */
public class UserManagementBean extends UmStore
{
    /**
     * The index of an entry is its PropertySet type code; index 0 is unused. Only the length is
     * read, to bound objectType: 11 entries allow codes 1 to 10.
     */
    private static final String[] PROPERTY_TYPES = {"", "boolean", "int", "long", "double", "string", "text", "date",
        "object", "xml", "data"};

    /**
     * The callers give name, full name, the password (encrypted with the cookie key), whether the password must be
     * strong (8 characters, a digit, a special character) and the password change period. The user gets the next
     * uid, as the Samba settings propose one (getSambaInitialProperties).
     */
    public MessageBean createUser(String name, String fullname, String encryptedPassword, boolean strong,
        String changePeriode) throws DuplicateEntityException
    {
        Connection c = connect();
        try
        {
            // A taken name is thrown as DuplicateEntityException, while a bad password is returned
            // as a message; finally still closes the connection when it is thrown.
            if (userId(c, name) != null)
            {
                throw new DuplicateEntityException("user " + name + " already exists");
            }
            String password = decrypt(c, encryptedPassword);
            // The decrypted password is checked before anything is written, so a refused password
            // leaves no user row behind.
            MessageBean msg = checkFormat(password, strong);
            if (msg.isError())
            {
                return msg;
            }
            // The new uid is one above the highest stored uidNumber, or 1000 when no user has one.
            // Example: a maximum of 1041 gives 1042. getSambaInitialProperties proposes the same
            // number.
            Object maxUid = value(c, "SELECT MAX(uidNumber) FROM os_user", null);
            Long id = insert(c, "INSERT INTO os_user (name, passwordHash, changePeriode, passLastSetTime, uidNumber)"
                + " VALUES (?, ?, ?, ?, ?)", p(name, md5(password), changePeriode, Long.valueOf(System.currentTimeMillis()),
                Long.valueOf(maxUid == null ? 1000 : ((Number) maxUid).longValue() + 1)));
            // Full name is stored as a string property (type 5); a null full name is stored as
            // "not available".
            setProperty(c, id, "fullName", 5, fullname == null ? "not available" : fullname);
            return new MessageBean();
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
     * A MessageBean built with a text is an error and one built without is success. The strong
     * rules run in order: at least 8 characters, a digit, then an ASCII punctuation character.
     * Example: "abcdefg1" passes the first two and fails on punctuation, while "abcdef1!" passes
     * all three.
     */
    private static MessageBean checkFormat(String password, boolean strong)
    {
        if (password == null || password.length() == 0)
        {
            return new MessageBean("no password given");
        }
        if (strong)
        {
            if (password.length() < 8)
            {
                return new MessageBean("password must execced 8 characters");
            }
            if (!password.matches("(.)*([0-9])+(.)*"))
            {
                return new MessageBean("password must contain at least one number (0-9)");
            }
            if (!password.matches("(.)*(\\p{Punct})+(.)*"))
            {
                return new MessageBean("password must contain at least one special character (!@#$%^&*())");
            }
        }
        return new MessageBean();
    }

    /** @return UserVOs of all users, by name */
    public Vector getAllUsers()
    {
        Connection c = connect();
        try
        {
            Vector result = new Vector();
            // One userVO call per id, in name order.
            for (Iterator i = column(c, "SELECT id FROM os_user ORDER BY name", null).iterator(); i.hasNext();)
            {
                result.add(userVO(c, toLong(i.next())));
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

    public ExtendedUserVO getUserVOExtended(String username)
    {
        return getUserVOExtended(username, true);
    }

    public ExtendedUserVO getUserVOExtended(String username, boolean useDetails)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            // An unknown user gives null.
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

    public Collection getKeysOfUser(String username)
    {
        Connection c = connect();
        try
        {
            // Keys of every property of the user, sorted; an unknown user gives an empty result
            // rather than null.
            return column(c, "SELECT e.entity_key FROM os_propertyentry e JOIN os_user u ON u.id = e.entity_id"
                + " WHERE u.name = ? ORDER BY e.entity_key", p(username));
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

    /** @param objectType the PropertySet type (1 boolean ... 5 string, 7 date, 10 data); the value as text or object */
    public boolean addPropertyToUser(String username, int objectType, String key, Object value)
    {
        // A blank key or a type outside 1 to 10 is refused before a connection is opened.
        if (key == null || key.trim().length() == 0 || objectType < 1 || objectType >= PROPERTY_TYPES.length)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            if (id == null)
            {
                return false;
            }
            Object stored = value;
            // Only String values are converted; any other object is stored as given. Types 2, 3
            // and 7 become Long (a date as milliseconds) and 4 becomes Double. Type 5 stays text,
            // and 6, 8, 9 and 10 become UTF-8 bytes.
            if (value instanceof String)
            {
                String text = (String) value;
                if (objectType == 1)
                {
                    // Boolean.valueOf gives true only for "true" in any case; any other text is
                    // stored as false.
                    stored = Boolean.valueOf(text.trim());
                }
                else if (objectType == 2 || objectType == 3 || objectType == 7)
                {
                    stored = Long.valueOf(text.trim());
                }
                else if (objectType == 4)
                {
                    stored = Double.valueOf(text.trim());
                }
                else if (objectType != 5)
                {
                    stored = text.getBytes("UTF-8");
                }
            }
            // The key is stored trimmed, so " email " and "email" address the same property.
            setProperty(c, id, key.trim(), objectType, stored);
            return true;
        }
        catch (SQLException ex)
        {
            throw failed(ex);
        }
        catch (Exception ex)
        {
            // A conversion failure, such as "12x" for type 2, ends here as false. An SQLException
            // is caught first, above, and still thrown.
            return false;
        }
        finally
        {
            close(c);
        }
    }

    /**
     * The callers give user, new password (encrypted with the cookie key), change period, whether the password must
     * be strong, and whether the user gets a mail about it.
     */
    public MessageBean setPassword(String username, String encryptedPassword, String changePeriode, boolean strong,
        boolean notifyUser)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            if (id == null)
            {
                return new MessageBean("user " + username + " does not exist");
            }
            // The user must exist before the password is decrypted and checked; a refused password
            // returns checkFormat's message unchanged.
            String password = decrypt(c, encryptedPassword);
            MessageBean msg = checkFormat(password, strong);
            if (msg.isError())
            {
                return msg;
            }
            // Setting a password clears hasToChangePassword; COALESCE keeps the stored change
            // period when changePeriode is null.
            update(c, "UPDATE os_user SET passwordHash = ?, passLastSetTime = ?, hasToChangePassword = 0,"
                + " changePeriode = COALESCE(?, changePeriode) WHERE id = ?",
                p(md5(password), Long.valueOf(System.currentTimeMillis()), changePeriode, id));
            if (notifyUser)
            {
                Object email = value(c, "SELECT string_val FROM os_propertyentry WHERE entity_id = ? AND entity_key = 'email'",
                    p(id));
                // Mail is sent only when the stored email has an "@" after its first character.
                if (email != null && String.valueOf(email).indexOf('@') > 0)
                {
                    MailManager.send(String.valueOf(email), "The password of your account " + username + " was changed.");
                }
            }
            // The success bean from checkFormat is reused to carry the confirmation text.
            msg.setMessage("password of " + username + " set");
            return msg;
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

    /** @return the applications (ApplicationVO) the user is enabled or disabled in, directly or through a group */
    public Vector getApplicationsForUser(String username)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            // UNION lists a realm once even when the user reaches it both directly and through a
            // group; ORDER BY 1 sorts by realm. An unknown user matches no rows.
            return applications(c, "SELECT realm FROM um_realm_user WHERE user_id = ? UNION SELECT g.realm FROM um_realm_group g"
                + " JOIN os_membership m ON m.group_id = g.group_id WHERE m.user_id = ? ORDER BY 1", p(id, id));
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

    /** Deletes the user with its properties, memberships, realm entries, ACLs, institute entries and login. */
    public boolean deleteUser(String username)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            if (id == null)
            {
                return false;
            }
            // Each entry completes "DELETE FROM <table> WHERE <column> = ?". os_user comes last,
            // after every row that refers to the user.
            String[] tables = {"os_propertyentry WHERE entity_id", "os_membership WHERE user_id", "um_realm_user WHERE user_id",
                "um_realm_admin WHERE user_id", "um_acl WHERE user_id", "um_institut_member WHERE user_id",
                "um_institut_admin WHERE user_id", "os_user WHERE id"};
            for (int i = 0; i < tables.length; i++)
            {
                update(c, "DELETE FROM " + tables[i] + " = ?", p(id));
            }
            // The session table is keyed by name, not id, so it is cleared separately.
            update(c, "DELETE FROM um_session WHERE user_name = ?", p(username));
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

    /**
     * Stores a user's properties (full name, email, account dates and the other PropertySet entries); with
     * setAttributes (an administrator's change) also the password flags and the account's Unix and Samba data.
     */
    public boolean setUserVO(ExtendedUserVO vo, boolean setAttributes)
    {
        if (vo == null)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            // The user is found by the VO's name, so the VO's id is not used to locate the row.
            Long id = userId(c, vo.getName());
            if (id == null)
            {
                return false;
            }
            PropertySetVO set = vo.getProperties();
            // Each property map is written with its own type code: strings 5, dates 7, decimals 4
            // as Double; numbers and data carry their type in the entry.
            for (Iterator i = set.getStringEntityVO().values().iterator(); i.hasNext();)
            {
                StringEntityVO e = (StringEntityVO) i.next();
                setProperty(c, id, e.getKey(), 5, e.getValue());
            }
            for (Iterator i = set.getDateEntityVO().values().iterator(); i.hasNext();)
            {
                DateEntityVO e = (DateEntityVO) i.next();
                setProperty(c, id, e.getKey(), 7, e.getValue());
            }
            for (Iterator i = set.getNumberEntityVO().values().iterator(); i.hasNext();)
            {
                NumberEntityVO e = (NumberEntityVO) i.next();
                setProperty(c, id, e.getKey(), e.getType(), e.getNumber());
            }
            for (Iterator i = set.getDecimalEntityVO().values().iterator(); i.hasNext();)
            {
                DecimalEntityVO e = (DecimalEntityVO) i.next();
                setProperty(c, id, e.getKey(), 4, Double.valueOf(e.getValue()));
            }
            for (Iterator i = set.getDataEntityVO().values().iterator(); i.hasNext();)
            {
                DataEntityVO e = (DataEntityVO) i.next();
                setProperty(c, id, e.getKey(), e.getType(), e.getBytes());
            }
            // Only an administrator's change touches os_user. hasToChangePassword is always
            // overwritten, while the other columns keep their stored value when the VO field is
            // null.
            if (setAttributes)
            {
                update(c, "UPDATE os_user SET hasToChangePassword = ?, changePeriode = COALESCE(?, changePeriode),"
                    + " loginShell = COALESCE(?, loginShell), homeDirectory = COALESCE(?, homeDirectory),"
                    + " uidNumber = COALESCE(?, uidNumber) WHERE id = ?",
                    p(Integer.valueOf(vo.isHasToChangePassword() ? 1 : 0), vo.getChangePeriode(), vo.getLoginShell(),
                        vo.getHomeDirectory(), vo.getUid(), id));
            }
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

    public ExtendedUserVO getUserByIDExtended(Long userID)
    {
        Connection c = connect();
        try
        {
            // The id goes straight to extendedUser, with no check that such a user exists.
            return extendedUser(c, userID);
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

    public UserVO getUserVO(String username)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            return id == null ? null : userVO(c, id);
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

    public UserVO getUserByID(Long userID)
    {
        Connection c = connect();
        try
        {
            return userVO(c, userID);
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

    /** @return an error message when the user name, or the email address, is taken already */
    public MessageBean existsUser(String username, String fullname, String mail)
    {
        Connection c = connect();
        try
        {
            // A blank name is reported before any query, though the connection is already open and
            // is closed in finally.
            if (username == null || username.trim().length() == 0)
            {
                return new MessageBean("no user name given");
            }
            if (userId(c, username) != null)
            {
                return new MessageBean("user " + username + " already exists");
            }
            // The email check runs only for addresses with an "@" after the first character; the
            // first owner the query returns is named.
            if (mail != null && mail.indexOf('@') > 0)
            {
                Object owner = value(c, "SELECT u.name FROM os_user u JOIN os_propertyentry e ON e.entity_id = u.id"
                    + " WHERE e.entity_key = 'email' AND e.string_val = ?", p(mail));
                if (owner != null)
                {
                    return new MessageBean("email " + mail + " is used by user " + owner);
                }
            }
            return new MessageBean();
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

    public Long getUserIDFromName(String username)
    {
        Connection c = connect();
        try
        {
            return userId(c, username);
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

    /** @param password encrypted with the cookie key */
    public boolean checkPassword(String username, String password)
    {
        Connection c = connect();
        try
        {
            String hash = (String) value(c, "SELECT passwordHash FROM os_user WHERE name = ?", p(username));
            String plain = decrypt(c, password);
            // The decrypted password's MD5 hash is compared with the stored hash ignoring case; an
            // unknown user or a failed decryption gives false.
            return hash != null && plain != null && md5(plain).equalsIgnoreCase(hash);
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

    /** The user has to change the password at the next login. */
    public boolean setUserChangePassword(String username)
    {
        Connection c = connect();
        try
        {
            // login() in RightsManagementBean reports this flag as an informative message in the
            // token; setPassword clears it.
            return update(c, "UPDATE os_user SET hasToChangePassword = 1 WHERE name = ?", p(username)) > 0;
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

    public Vector getAllUsersExtended(boolean moreDetails)
    {
        return getAllUsersExtended(moreDetails, false);
    }

    public Vector getAllUsersExtended(boolean moreDetails, boolean activeUsersOnly)
    {
        Connection c = connect();
        try
        {
            // With activeUsersOnly, only users whose applicationAuthenticationEnabled is above 0
            // are read, in name order.
            return extendedUsers(c, column(c, "SELECT id FROM os_user" + (activeUsersOnly
                ? " WHERE applicationAuthenticationEnabled > 0" : "") + " ORDER BY name", null));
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
     * @param value a regular expression found in the user's name, full name or email
     * @param field the application whose users are searched (all users when it names none)
     */
    public Collection findUserVOByRegEx(String value, String field)
    {
        Vector result = new Vector();
        for (Iterator i = findUserVOExtendedByRegEx(value, field).iterator(); i.hasNext();)
        {
            ExtendedUserVO vo = (ExtendedUserVO) i.next();
            // Each extended result is reduced to id, name and full name.
            result.add(new UserVO(vo.getID(), vo.getName(), vo.getFullname()));
        }
        return result;
    }

    public Collection findUserVOExtendedByRegEx(String value, String field)
    {
        // A null expression becomes the empty pattern, which finds a match in every text. find()
        // matches anywhere, ignoring case: "mei" matches "Meier". A bad expression throws before a
        // connection is opened.
        Pattern pattern = Pattern.compile(value == null ? "" : value, Pattern.CASE_INSENSITIVE);
        Connection c = connect();
        try
        {
            // The realm filter applies only when field names an existing realm; any other value,
            // including null, searches all users.
            boolean inRealm = field != null && realmExists(c, field);
            Vector result = new Vector();
            for (Iterator i = extendedUsers(c, column(c, "SELECT id FROM os_user ORDER BY name", null)).iterator();
                 i.hasNext();)
            {
                ExtendedUserVO vo = (ExtendedUserVO) i.next();
                // The full name goes through String.valueOf, so a null full name is matched as the
                // text "null".
                if ((pattern.matcher(vo.getName()).find() || pattern.matcher(String.valueOf(vo.getFullname())).find()
                    || pattern.matcher(vo.getEmail()).find()) && (!inRealm || isAllowedInRealm(c, vo.getName(), field)))
                {
                    result.add(vo);
                }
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

    /** Gives the user a Samba (LDAP) account: its Unix and Windows data, stored with the user. */
    public boolean createSambaAccount4User(String username, String password, String ldapUserID, String ldapGroupID,
        String ldapGroupName, String sambaPassword, String sambaProfilPath, String sambaHomeDir, String sambaDriveoPath,
        String userHasPassword, String userHasExtendedProperties, Long userID, Long sambaDomainProjID)
    {
        Connection c = connect();
        try
        {
            // userID is stored as uidNumber and sambaDomainProjID as sambaGroupId, and the LDAP
            // flag is set to 1; true only when a user with that name was updated.
            return update(c, "UPDATE os_user SET uidNumber = ?, sambaGroupId = ?, profilePath = ?, sambaDir = ?,"
                + " dir_drive = ?, ldapAuthenticationEnabled = 1 WHERE name = ?",
                p(userID, sambaDomainProjID, sambaProfilPath, sambaHomeDir, sambaDriveoPath, username)) > 0;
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

    /** Removes the user's Samba (LDAP) account data. */
    public boolean removeLdapEntry(String username)
    {
        Connection c = connect();
        try
        {
            // Clears every Samba column and the LDAP flag, but keeps uidNumber and loginShell.
            return update(c, "UPDATE os_user SET sambaGroupId = NULL, profilePath = NULL, sambaDir = NULL, dir_drive = NULL,"
                + " login_script = NULL, ldapAuthenticationEnabled = 0 WHERE name = ?", p(username)) > 0;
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

    /** The callers give user, logon script, login shell, drive and Samba group. */
    public boolean updateSambaData(String username, String logonScript, String loginShell, String dirDrive,
        Long sambaGroupId)
    {
        Connection c = connect();
        try
        {
            // Every column given is overwritten, so a null argument clears its column.
            return update(c, "UPDATE os_user SET login_script = ?, loginShell = ?, dir_drive = ?, sambaGroupId = ?"
                + " WHERE name = ?", p(logonScript, loginShell, dirDrive, sambaGroupId, username)) > 0;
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

    /** The callers give user, property key and type. */
    public boolean deleteProperty(String username, String key, int objectType)
    {
        Connection c = connect();
        try
        {
            Long id = userId(c, username);
            // Removes every entry of that key for the user, whatever its type; an unknown user
            // gives false without a delete.
            return id != null
                && update(c, "DELETE FROM os_propertyentry WHERE entity_id = ? AND entity_key = ?", p(id, key)) > 0;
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

    /** Enables (or disables) the user for the logins of every application. */
    public boolean setStatusOfUserForApplicationLogin(String username, boolean status)
    {
        Connection c = connect();
        try
        {
            // login() in RightsManagementBean refuses a user whose flag is 0. getAllUsersExtended
            // with activeUsersOnly and getPwdUsers with excludeInactives leave such users out.
            return update(c, "UPDATE os_user SET applicationAuthenticationEnabled = ? WHERE name = ?",
                p(Long.valueOf(status ? 1 : 0), username)) > 0;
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

    /** The users are read from the database at each call; there is no cache to build. */
    public void buildCache()
    {
    }

    /** @return the groups as Samba groups (id, name) */
    public Collection getSambaGroups()
    {
        Connection c = connect();
        try
        {
            Vector result = new Vector();
            for (Iterator i = rows(c, "SELECT id, name FROM os_group ORDER BY name", null).iterator(); i.hasNext();)
            {
                Object[] row = (Object[]) i.next();
                // A group's name fills both name fields of the SambaGroupVO.
                result.add(new SambaGroupVO(toLong(row[0]), (String) row[1], (String) row[1]));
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

    /**
     * A missing or unreadable config resource leaves the properties empty, so each caller's
     * default values apply.
     */
    private static Properties config()
    {
        Properties config = new Properties();
        try
        {
            InputStream in = UserManagementBean.class.getResourceAsStream("/" + ServerConstants.CONFIG_FILE);
            if (in != null)
            {
                config.load(in);
                in.close();
            }
        }
        catch (Exception ex)
        {
            // the defaults stay
        }
        return config;
    }

    /** @return the Samba settings of the server's config file (UsermanagementEJB.properties) */
    public SambaParameters getSambaInitialProperties()
    {
        Properties config = config();
        Connection c = connect();
        try
        {
            // The proposed uid follows the same rule as createUser: highest uidNumber plus one, or
            // 1000.
            Object maxUid = value(c, "SELECT MAX(uidNumber) FROM os_user", null);
            // The Samba switch is true only when the property reads "true" in any case; a missing
            // one gives false. loginShell defaults to "/bin/bash"; the other settings default to
            // "".
            return new SambaParameters(Long.valueOf(maxUid == null ? 1000 : ((Number) maxUid).longValue() + 1),
                Boolean.valueOf(config.getProperty(ServerConstants.SAMBA_SERVER_ENABLED, "false")).booleanValue(),
                config.getProperty("sidBase", ""), config.getProperty("serverName", ""), config.getProperty("dirDrive", ""),
                config.getProperty("sambaHomeDir", ""), config.getProperty("windowsHomeDir", ""),
                config.getProperty("profilePath", ""), config.getProperty(ServerConstants.ACTIVE_DOMAIN, ""),
                config.getProperty("loginShell", "/bin/bash"), config.getProperty("logonScript", ""), "",
                config.getProperty("projectPath", ""));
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

    /** @return the root of the LDAP tree: the active domain's parts as dc= entries */
    public String getLdapTreeRoot()
    {
        // Each non-empty part of the active domain becomes a dc= entry: "example.org" gives
        // "dc=example,dc=org". An empty or missing domain gives "".
        String domain = config().getProperty(ServerConstants.ACTIVE_DOMAIN, "");
        StringBuffer root = new StringBuffer();
        String[] parts = domain.split("\\.");
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].length() > 0)
            {
                root.append(root.length() > 0 ? "," : "").append("dc=").append(parts[i]);
            }
        }
        return root.toString();
    }

    public boolean addSambaProject(SambaProjectVO vo)
    {
        Connection c = connect();
        try
        {
            // A project name that is already stored gives false and writes nothing.
            if (value(c, "SELECT id FROM um_samba_project WHERE name = ?", p(vo.getName())) != null)
            {
                return false;
            }
            Long id = insert(c, "INSERT INTO um_samba_project (name, description) VALUES (?, ?)",
                p(vo.getName(), vo.getDescription()));
            writePermissions(c, id, vo);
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

    /**
     * Deletes all of the project's permissions before writing the lists, so the rows always equal
     * the VO's four lists. List index l: 0 group read, 1 group write, 2 user read, 3 user write. l
     * % 2 picks the mode and l < 2 picks the group column: l = 3 gives "W" in user_name. A null
     * list is skipped.
     */
    private static void writePermissions(Connection c, Long id, SambaProjectVO vo) throws SQLException
    {
        update(c, "DELETE FROM um_samba_permission WHERE project_id = ?", p(id));
        Collection[] lists = {vo.getGroupsRead(), vo.getGroupsWrite(), vo.getUsersRead(), vo.getUsersWrite()};
        for (int l = 0; l < lists.length; l++)
        {
            for (Iterator i = lists[l] == null ? new Vector().iterator() : lists[l].iterator(); i.hasNext();)
            {
                Object o = i.next();
                // An entry may be a SambaGroupVO, a UserVO or anything else, which is stored as
                // its text.
                String name = o instanceof SambaGroupVO ? ((SambaGroupVO) o).getName()
                    : o instanceof UserVO ? ((UserVO) o).getName() : String.valueOf(o);
                update(c, "INSERT INTO um_samba_permission (project_id, mode, group_name, user_name) VALUES (?, ?, ?, ?)",
                    p(id, l % 2 == 0 ? "R" : "W", l < 2 ? name : null, l < 2 ? null : name));
            }
        }
    }

    public boolean editSambaProject(SambaProjectVO vo)
    {
        Connection c = connect();
        try
        {
            // No project with that id means no row updated; then false is returned and the
            // permissions are left untouched.
            if (update(c, "UPDATE um_samba_project SET name = ?, description = ? WHERE id = ?",
                p(vo.getName(), vo.getDescription(), vo.getId())) == 0)
            {
                return false;
            }
            writePermissions(c, vo.getId(), vo);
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

    public SambaProjectVO getSambaProject(String projectName)
    {
        Connection c = connect();
        try
        {
            // A name with no project gives null, because sambaProject returns null for a null id
            // or a missing row.
            return sambaProject(c, toLong(value(c, "SELECT id FROM um_samba_project WHERE name = ?", p(projectName))));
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

    public SambaProjectVO getSambaProject(Long projectID)
    {
        Connection c = connect();
        try
        {
            return sambaProject(c, projectID);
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

    private static SambaProjectVO sambaProject(Connection c, Long id) throws SQLException
    {
        // A null id skips the query and yields null just as a missing row does.
        Vector r = id == null ? new Vector() : rows(c, "SELECT name, description FROM um_samba_project WHERE id = ?", p(id));
        if (r.isEmpty())
        {
            return null;
        }
        Object[] row = (Object[]) r.get(0);
        Vector[] lists = {new Vector(), new Vector(), new Vector(), new Vector()};
        // The LEFT JOINs supply the current ids of the named group or user, which are null when
        // that group or user no longer exists.
        for (Iterator i = rows(c, "SELECT p.mode, p.group_name, p.user_name, g.id, u.id FROM um_samba_permission p"
            + " LEFT JOIN os_group g ON g.name = p.group_name LEFT JOIN os_user u ON u.name = p.user_name"
            + " WHERE p.project_id = ?", p(id)).iterator(); i.hasNext();)
        {
            Object[] perm = (Object[]) i.next();
            // w is 1 for write and 0 otherwise; group rows go to lists 0 and 1 and user rows to 2
            // and 3, the same order writePermissions uses.
            int w = "W".equals(perm[0]) ? 1 : 0;
            if (perm[1] != null)
            {
                lists[w].add(new SambaGroupVO(toLong(perm[3]), (String) perm[1], (String) perm[1]));
            }
            else
            {
                // Each user entry costs one more query for its full name.
                lists[2 + w].add(new UserVO(toLong(perm[4]), (String) perm[2], fullName(c, toLong(perm[4]))));
            }
        }
        return new SambaProjectVO(id, (String) row[0], (String) row[1], lists[0], lists[1], lists[2], lists[3]);
    }

    public boolean removeSambaProject(Long projectID)
    {
        Connection c = connect();
        try
        {
            // Permissions are removed first; true only when the project row itself existed.
            update(c, "DELETE FROM um_samba_permission WHERE project_id = ?", p(projectID));
            return update(c, "DELETE FROM um_samba_project WHERE id = ?", p(projectID)) > 0;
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

    public Collection getAllSambaProjects()
    {
        Connection c = connect();
        try
        {
            Vector result = new Vector();
            for (Iterator i = column(c, "SELECT id FROM um_samba_project ORDER BY name", null).iterator(); i.hasNext();)
            {
                // One sambaProject call, with its own queries, for each project, in name order.
                result.add(sambaProject(c, toLong(i.next())));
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

    public boolean addSambaDomainComputer(SambaDomainComputerVO vo)
    {
        Connection c = connect();
        try
        {
            // Computer names are kept unique here; a taken name gives false.
            if (value(c, "SELECT id FROM um_samba_computer WHERE name = ?", p(vo.getName())) != null)
            {
                return false;
            }
            insert(c, "INSERT INTO um_samba_computer (name, mac, description) VALUES (?, ?, ?)",
                p(vo.getName(), vo.getMacAddress(), vo.getDescription()));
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

    /**
     * where is appended to the query and params bind its placeholders; only the first row is used,
     * and no row gives null.
     */
    private static SambaDomainComputerVO computer(Connection c, String where, Object[] params) throws SQLException
    {
        Vector r = rows(c, "SELECT name, mac, description FROM um_samba_computer " + where, params);
        if (r.isEmpty())
        {
            return null;
        }
        Object[] row = (Object[]) r.get(0);
        return new SambaDomainComputerVO((String) row[0], (String) row[1], (String) row[2]);
    }

    public SambaDomainComputerVO getSambaDomainComputer(String computerName)
    {
        Connection c = connect();
        try
        {
            return computer(c, "WHERE name = ?", p(computerName));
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

    public SambaDomainComputerVO getSambaDomainComputer(Long domainComputerID)
    {
        Connection c = connect();
        try
        {
            return computer(c, "WHERE id = ?", p(domainComputerID));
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

    public Collection getAllSambaDomainComputers()
    {
        Connection c = connect();
        try
        {
            Vector result = new Vector();
            for (Iterator i = column(c, "SELECT name FROM um_samba_computer ORDER BY name", null).iterator(); i.hasNext();)
            {
                // Each computer is read again by its name, one query per computer.
                result.add(computer(c, "WHERE name = ?", p(i.next())));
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

    public boolean editSambaDomainComputer(SambaDomainComputerVO vo)
    {
        Connection c = connect();
        try
        {
            // The computer is found by name, so its name cannot be changed here; false when no
            // such name exists.
            return update(c, "UPDATE um_samba_computer SET mac = ?, description = ? WHERE name = ?",
                p(vo.getMacAddress(), vo.getDescription(), vo.getName())) > 0;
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

    public boolean removeSambaDomainComputer(Long domainCompID)
    {
        Connection c = connect();
        try
        {
            // Removal goes by id, while editing goes by name.
            return update(c, "DELETE FROM um_samba_computer WHERE id = ?", p(domainCompID)) > 0;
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
     * The users for an export, each with its password hash as the property "password".
     *
     * @param users InstitutMembersVOs (or UserVOs, or names) of the users; all users when empty
     * @param excludeInactives leave out the users that are not enabled for application logins
     */
    public Vector getPwdUsers(Vector users, boolean excludeInactives)
    {
        Connection c = connect();
        try
        {
            Vector ids = new Vector();
            // A null or empty list selects every user, in name order.
            if (users == null || users.isEmpty())
            {
                ids = column(c, "SELECT id FROM os_user ORDER BY name", null);
            }
            // With a null list the condition stops the loop before it reads. Otherwise each
            // entry's name is looked up, and names without a user are skipped.
            for (Iterator i = users == null ? ids.iterator() : users.iterator(); users != null && i.hasNext();)
            {
                Object o = i.next();
                String name = o instanceof InstitutMembersVO ? ((InstitutMembersVO) o).getUsername()
                    : o instanceof UserVO ? ((UserVO) o).getName() : String.valueOf(o);
                Long id = userId(c, name);
                if (id != null)
                {
                    ids.add(id);
                }
            }
            Vector result = new Vector();
            for (Iterator i = extendedUsers(c, ids).iterator(); i.hasNext();)
            {
                ExtendedUserVO vo = (ExtendedUserVO) i.next();
                // With excludeInactives, users whose application logins are disabled are left out.
                if (excludeInactives && !vo.isApplicationAuthenticationEnabled())
                {
                    continue;
                }
                // The "password" property gets the stored hash, never a decrypted password.
                vo.getProperties().setString("password",
                    (String) value(c, "SELECT passwordHash FROM os_user WHERE id = ?", p(vo.getID())));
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

    /** @return the users (ExtendedUserVO) of the institutes, and their sub-institutes, that the user administers */
    public Vector getUsersExtWhereUserIsInstAdmin(Long userID)
    {
        Connection c = connect();
        try
        {
            // Members count when the user administers their institute or that institute's main
            // institute, so only one level of sub-institutes is reached; DISTINCT lists each
            // member once.
            return extendedUsers(c, column(c, "SELECT DISTINCT m.user_id FROM um_institut_member m JOIN um_institut i"
                + " ON i.id = m.institut_id JOIN um_institut_admin a ON a.institut_id = i.id OR a.institut_id = i.main_id"
                + " WHERE a.user_id = ?", p(userID)));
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
