/*
 * Shared data-access base for the user-management session beans. It gets JDBC connections from a
 * container DataSource and runs parameterized SQL through a few helpers (rows, value, column,
 * update, insert) that bind parameters by position and close each statement. On top of these it
 * builds value objects for users, properties, institutes and applications, and it decides realm
 * administration and login rights from the membership tables. It also keeps versioned cookie keys,
 * creating the first one on demand and trying stored keys newest-first when decrypting. Every
 * helper is static and takes the caller's Connection: the caller opens it with connect(), passes
 * it through any number of lookups and releases it with close(), wrapping any SQLException with
 * failed() or remote().
 */
package server.Management.util;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;

import java.rmi.RemoteException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * The data of the user-management server (MariaDB schema usermanagement.sql of 041) as its session beans share it:
 * the connection (resource reference jdbc/UsermanagementDS), statements with parameters, and the lookups that
 * several beans make (users, groups, realm access, institutes, cookie keys). The beans extend it.
 */
public abstract class UmStore implements SessionBean
{
    /**
     * User name that isRealmAdmin grants every realm from the name alone, without any database
     * lookup.
     */
    public static final String ADMIN = ServerConstants.ADMIN_USERNAME;

    /**
     * The class declares no instance fields, so the lifecycle callbacks have nothing to set up or
     * release.
     */
    public void ejbCreate()
    {
    }

    public void setSessionContext(SessionContext context)
    {
    }

    public void ejbRemove()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * Looks up the DataSource on every call and returns a new connection that the caller must
     * release with close(Connection). Any lookup or connection failure is rethrown as the
     * unchecked EJBException, so callers need not declare it.
     */
    protected Connection connect()
    {
        try
        {
            DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/UsermanagementDS");
            return ds.getConnection();
        }
        catch (Exception ex)
        {
            throw new EJBException("no user-management database: " + ex, ex);
        }
    }

    /**
     * Wraps an SQL failure in the unchecked EJBException so bean methods can rethrow it without
     * declaring SQLException.
     */
    protected static EJBException failed(SQLException ex)
    {
        return new EJBException(ex);
    }

    /** @return the rows of a query, each an array of its columns */
    protected static Vector rows(Connection c, String sql, Object[] params) throws SQLException
    {
        // Only the statement is closed, in the finally block; under JDBC, closing a statement also
        // closes its result set.
        PreparedStatement ps = c.prepareStatement(sql);
        try
        {
            bind(ps, params);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            Vector result = new Vector();
            while (rs.next())
            {
                // The column count comes from the result metadata, so each row array matches the
                // SELECT list: "SELECT id, name" gives arrays of length 2.
                Object[] row = new Object[md.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                {
                    row[i] = rs.getObject(i + 1);
                    // Blobs are copied into byte arrays because a Blob may no longer be readable
                    // once the statement is closed. The length is cast to int, so a single value
                    // is limited to what an int can index.
                    if (row[i] instanceof Blob)
                    {
                        row[i] = ((Blob) row[i]).getBytes(1, (int) ((Blob) row[i]).length());
                    }
                }
                result.add(row);
            }
            return result;
        }
        finally
        {
            ps.close();
        }
    }

    /** @return the first column of the first row, or null */
    protected static Object value(Connection c, String sql, Object[] params) throws SQLException
    {
        // A missing row and a first column that is SQL NULL both give null, so callers such as
        // realmExists treat null as "not found".
        Vector r = rows(c, sql, params);
        return r.isEmpty() ? null : ((Object[]) r.get(0))[0];
    }

    /** @return the first column of every row */
    protected static Vector column(Connection c, String sql, Object[] params) throws SQLException
    {
        Vector values = new Vector();
        for (Iterator i = rows(c, sql, params).iterator(); i.hasNext();)
        {
            values.add(((Object[]) i.next())[0]);
        }
        return values;
    }

    /**
     * Returns the affected-row count from executeUpdate.
     */
    protected static int update(Connection c, String sql, Object[] params) throws SQLException
    {
        PreparedStatement ps = c.prepareStatement(sql);
        try
        {
            bind(ps, params);
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /** @return the generated key of an insert */
    protected static Long insert(Connection c, String sql, Object[] params) throws SQLException
    {
        // Returns null when the driver reports no generated key, for example when the table has no
        // auto-increment column.
        PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        try
        {
            bind(ps, params);
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            return rs.next() ? Long.valueOf(rs.getLong(1)) : null;
        }
        finally
        {
            ps.close();
        }
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException
    {
        // A null parameter array binds nothing, which suits SQL without placeholders (as in
        // cookieKey). Otherwise params[0] fills the first "?".
        for (int i = 0; params != null && i < params.length; i++)
        {
            ps.setObject(i + 1, params[i]);
        }
    }

    /**
     * Varargs shortcut for building the parameter array in place: p(realm, id) yields {realm, id}.
     */
    protected static Object[] p(Object... params)
    {
        return params;
    }

    /**
     * Accepts null and ignores errors on close, so it can sit in a finally block without hiding
     * the exception that caused it.
     */
    protected static void close(Connection c)
    {
        try
        {
            if (c != null)
            {
                c.close();
            }
        }
        catch (SQLException ex)
        {
            // nothing left to do
        }
    }

    /**
     * Normalizes any numeric JDBC type (Integer, BigInteger, BigDecimal) to Long and keeps null as
     * null. A non-Number argument throws ClassCastException.
     */
    protected static Long toLong(Object o)
    {
        return o == null ? null : Long.valueOf(((Number) o).longValue());
    }

    // ---------------------------------------------------------------- users, groups

    protected static Long userId(Connection c, String name) throws SQLException
    {
        return toLong(value(c, "SELECT id FROM os_user WHERE name = ?", p(name)));
    }

    protected static String userName(Connection c, Long id) throws SQLException
    {
        return (String) value(c, "SELECT name FROM os_user WHERE id = ?", p(id));
    }

    protected static Long groupId(Connection c, String name) throws SQLException
    {
        return toLong(value(c, "SELECT id FROM os_group WHERE name = ?", p(name)));
    }

    protected static String md5(String text)
    {
        return HashGenerator.createMD5Hash(text);
    }

    protected static String fullName(Connection c, Long id) throws SQLException
    {
        // The full name is read from the user's property entry under the key 'fullName', using the
        // string_val column.
        return (String) value(c, "SELECT string_val FROM os_propertyentry WHERE entity_id = ? AND entity_key = 'fullName'",
            p(id));
    }

    protected static UserVO userVO(Connection c, Long id) throws SQLException
    {
        String name = userName(c, id);
        // Returns null when no user has the id; in that case the full-name query is skipped.
        return name == null ? null : new UserVO(id, name, fullName(c, id));
    }

    protected static PropertySetVO properties(Connection c, Long id) throws SQLException
    {
        PropertySetVO set = new PropertySetVO();
        // A single query loads every property entry of the user, and the key_type column decides
        // which value column each entry is read from.
        Vector r = rows(c, "SELECT entity_key, key_type, string_val, date_val, number_val, decimal_val, data_val"
            + " FROM os_propertyentry WHERE entity_id = ?", p(id));
        for (Iterator i = r.iterator(); i.hasNext();)
        {
            Object[] row = (Object[]) i.next();
            String key = (String) row[0];
            int type = ((Number) row[1]).intValue();
            // Type 7 uses date_val, types 1 to 3 use number_val, 4 uses decimal_val, 5 uses
            // string_val, and any other type falls through to data_val as bytes. setProperty must
            // use the same mapping.
            if (type == 7)
            {
                DateEntityVO vo = new DateEntityVO();
                vo.setKey(key);
                vo.setType(type);
                vo.setValue(toLong(row[3]));
                set.addDateEntityVO(vo);
            }
            else if (type == 1 || type == 2 || type == 3)
            {
                NumberEntityVO vo = new NumberEntityVO();
                vo.setKey(key);
                vo.setType(type);
                vo.setNumber(toLong(row[4]));
                set.addNumberEntityVO(vo);
            }
            else if (type == 4)
            {
                DecimalEntityVO vo = new DecimalEntityVO();
                vo.setKey(key);
                vo.setType(type);
                // A NULL decimal column becomes 0 instead of null, because the value is stored as
                // a primitive double.
                vo.setValue(row[5] == null ? 0 : ((Number) row[5]).doubleValue());
                set.addDecimalEntityVO(vo);
            }
            else if (type == 5)
            {
                StringEntityVO vo = new StringEntityVO();
                vo.setKey(key);
                vo.setType(type);
                vo.setValue((String) row[2]);
                set.addStringEntityVO(vo);
            }
            else
            {
                DataEntityVO vo = new DataEntityVO();
                vo.setkey(key);
                vo.setType(type);
                vo.setBytes((byte[]) row[6]);
                set.addDataEntityVO(vo);
            }
        }
        return set;
    }

    /** Writes a property of a user (replacing a value under the same key); types as PropertySet numbers them. */
    protected static void setProperty(Connection c, Long id, String key, int type, Object value) throws SQLException
    {
        // Deleting first keeps at most one entry per user and key. The delete and the insert are
        // two separate statements on the caller's connection.
        update(c, "DELETE FROM os_propertyentry WHERE entity_id = ? AND entity_key = ?", p(id, key));
        // Picks the value column by type with the same mapping as properties(): for example, type
        // 5 writes string_val, and type 6 falls through to data_val.
        String columns = type == 5 ? "string_val" : type == 7 ? "date_val"
            : (type == 1 || type == 2 || type == 3) ? "number_val" : type == 4 ? "decimal_val" : "data_val";
        // A Boolean value is stored as the number 1 or 0, so true written as type 1 is read back
        // by properties() as the number 1.
        if (value instanceof Boolean)
        {
            value = Long.valueOf(((Boolean) value).booleanValue() ? 1 : 0);
        }
        update(c, "INSERT INTO os_propertyentry (entity_id, entity_key, key_type, " + columns + ") VALUES (?, ?, ?, ?)",
            p(id, key, Integer.valueOf(type), value));
    }

    /**
     * The indexes follow INSTITUT_COLUMNS: row[0] is the id, row[1] the name (passed through
     * String.valueOf, so a NULL name becomes "null"), then address, city, telephone, email, fax
     * and country.
     */
    protected static InstitutVO institut(Object[] row)
    {
        InstitutVO vo = new InstitutVO(String.valueOf(row[1]));
        vo.setId(toLong(row[0]));
        vo.setAddress((String) row[2]);
        vo.setCity((String) row[3]);
        vo.setTelephone((String) row[4]);
        vo.setEmail((String) row[5]);
        vo.setFax((String) row[6]);
        vo.setCountry((String) row[7]);
        return vo;
    }

    /**
     * Every column carries the alias i, so clauses passed to instituts must refer to the institute
     * table as i.
     */
    protected static final String INSTITUT_COLUMNS = "i.id, i.name, i.address, i.city, i.telephone, i.email, i.fax, i.country";

    /**
     * The where argument is appended as written after "FROM um_institut i", so it may start with a
     * JOIN. Its placeholders are filled from params.
     */
    protected static Vector instituts(Connection c, String where, Object[] params) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = rows(c, "SELECT " + INSTITUT_COLUMNS + " FROM um_institut i " + where, params).iterator();
             i.hasNext();)
        {
            result.add(institut((Object[]) i.next()));
        }
        return result;
    }

    /**
     * The order of this list fixes the row indexes read in extendedUser: id is row[0] and
     * lastLoginRealm is row[19]. A column inserted here shifts every index after it.
     */
    private static final String USER_COLUMNS = "id, name, uidNumber, loginShell, homeDirectory, domain, dir_drive,"
        + " login_script, workstations, user_sid, group_sid, profilePath, sambaDir, sambaGroupId,"
        + " applicationAuthenticationEnabled, ldapAuthenticationEnabled, hasToChangePassword, changePeriode,"
        + " lastLoginDate, lastLoginRealm";

    /** @return the user with its properties, realms, groups and institutes, or null if there is none */
    protected static ExtendedUserVO extendedUser(Connection c, Long id) throws SQLException
    {
        Vector r = rows(c, "SELECT " + USER_COLUMNS + " FROM os_user WHERE id = ?", p(id));
        if (r.isEmpty())
        {
            return null;
        }
        Object[] row = (Object[]) r.get(0);
        // Property entries are copied map by map into the object's own property set. The full name
        // is then set only if the loaded set has one, so the constructor's default is kept
        // otherwise.
        ExtendedUserVO vo = new ExtendedUserVO(id, (String) row[1]);
        PropertySetVO props = properties(c, id);
        vo.getProperties().getStringEntityVO().putAll(props.getStringEntityVO());
        vo.getProperties().getDateEntityVO().putAll(props.getDateEntityVO());
        vo.getProperties().getNumberEntityVO().putAll(props.getNumberEntityVO());
        vo.getProperties().getDecimalEntityVO().putAll(props.getDecimalEntityVO());
        vo.getProperties().getDataEntityVO().putAll(props.getDataEntityVO());
        if (props.getFullname() != null)
        {
            vo.setFullname(props.getFullname());
        }
        vo.setUid(toLong(row[2]));
        vo.setLoginShell((String) row[3]);
        vo.setHomeDirectory((String) row[4]);
        vo.setWindowsDomain((String) row[5]);
        vo.setDirDrive((String) row[6]);
        vo.setLogonScript((String) row[7]);
        vo.setWorkstation((String) row[8]);
        vo.setUserSID((String) row[9]);
        vo.setGroupSID((String) row[10]);
        vo.setProfilePath((String) row[11]);
        vo.setWindowsHomeDir((String) row[12]);
        vo.setSambaGroupId(toLong(row[13]));
        // These three columns are read as flags: any value above zero means true. The casts assume
        // the columns are non-null numbers.
        vo.setApplicationAuthenticationEnabled(toLong(row[14]).longValue() > 0);
        vo.setLdapAuthenticationEnabled(toLong(row[15]).longValue() > 0);
        vo.setHasToChangePassword(((Number) row[16]).intValue() > 0);
        vo.setChangePeriode((String) row[17]);
        vo.setLastLoginDate(toLong(row[18]));
        vo.setLastLoginRealm((String) row[19]);
        // Each um_realm_user row records whether the user is active in that realm, keyed by realm
        // name.
        for (Iterator i = rows(c, "SELECT realm, active FROM um_realm_user WHERE user_id = ?", p(id)).iterator();
             i.hasNext();)
        {
            Object[] realm = (Object[]) i.next();
            vo.setActiveAtCurrentApplication((String) realm[0], ((Number) realm[1]).intValue() > 0);
        }
        Vector groups = new Vector();
        // Group names come sorted by name and are wrapped as SmallGroupVO objects.
        for (Iterator i = column(c, "SELECT g.name FROM os_group g JOIN os_membership m ON m.group_id = g.id"
            + " WHERE m.user_id = ? ORDER BY g.name", p(id)).iterator(); i.hasNext();)
        {
            groups.add(new SmallGroupVO((String) i.next()));
        }
        vo.setGroups(groups);
        Vector main = instituts(c, "JOIN um_institut_member m ON m.institut_id = i.id WHERE m.user_id = ? AND m.main = 1",
            p(id));
        // a user in no institute gets an empty one (id 0): the console's user list and editor read one of every user
        InstitutVO none = new InstitutVO();
        none.setId(Long.valueOf(0));
        // If several institute links are flagged main = 1, only the first row returned is used as
        // the main institute.
        vo.setMainInstitute(main.isEmpty() ? none : (InstitutVO) main.get(0));
        // The additional institutes are the links with main = 0. A user with none gets an empty
        // vector, not null.
        vo.setAdditionalInstitutes(instituts(c,
            "JOIN um_institut_member m ON m.institut_id = i.id WHERE m.user_id = ? AND m.main = 0", p(id)));
        return vo;
    }

    /**
     * Ids with no matching user are skipped, so the result can be shorter than the input. The
     * order of the remaining users is kept.
     */
    protected static Vector extendedUsers(Connection c, List ids) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = ids.iterator(); i.hasNext();)
        {
            ExtendedUserVO vo = extendedUser(c, toLong(i.next()));
            if (vo != null)
            {
                result.add(vo);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- realms

    protected static boolean realmExists(Connection c, String realm) throws SQLException
    {
        // Realms are the names stored in um_application.
        return value(c, "SELECT name FROM um_application WHERE name = ?", p(realm)) != null;
    }

    /**
     * Turns the first column of the given query into application value objects, one per row and in
     * the query's order.
     */
    protected static Vector applications(Connection c, String sql, Object[] params) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = column(c, sql, params).iterator(); i.hasNext();)
        {
            result.add(new ApplicationVO((String) i.next()));
        }
        return result;
    }

    /** An administrator of a realm: the user admin, a user set as its administrator, or a member of its admin group. */
    protected static boolean isRealmAdmin(Connection c, String user, String realm) throws SQLException
    {
        // The ADMIN name is accepted before the user table is read, so it counts as an
        // administrator even for a realm name that does not exist.
        if (ADMIN.equals(user))
        {
            return true;
        }
        Long id = userId(c, user);
        if (id == null)
        {
            return false;
        }
        // The direct administrator link is checked first. The group query only runs if that finds
        // nothing.
        return value(c, "SELECT user_id FROM um_realm_admin WHERE realm = ? AND user_id = ?", p(realm, id)) != null
            || value(c, "SELECT m.user_id FROM um_realm_admingroup a JOIN os_membership m ON m.group_id = a.group_id"
                + " WHERE a.realm = ? AND m.user_id = ?", p(realm, id)) != null;
    }

    /**
     * A user may log in to a realm when enabled for application logins and either enabled in the realm itself, or
     * (not disabled there and) a member of a group enabled in it or shared with it, or its administrator.
     */
    protected static boolean isAllowedInRealm(Connection c, String user, String realm) throws SQLException
    {
        Vector r = rows(c, "SELECT id, applicationAuthenticationEnabled FROM os_user WHERE name = ?", p(user));
        // The login flag is checked before anything else: with applicationAuthenticationEnabled at
        // 0, even a realm administrator is refused.
        if (r.isEmpty() || ((Number) ((Object[]) r.get(0))[1]).intValue() <= 0)
        {
            return false;
        }
        Long id = toLong(((Object[]) r.get(0))[0]);
        // An explicit per-realm row decides the result by itself. For example, active = 0 denies
        // the user even if a group or the admin role would grant access, and active = 1 admits the
        // user without any group check.
        Object active = value(c, "SELECT active FROM um_realm_user WHERE realm = ? AND user_id = ?", p(realm, id));
        if (active != null)
        {
            return ((Number) active).intValue() > 0;
        }
        // Without an explicit row, the user needs membership in a group that is active for the
        // realm, or in a group shared with it, or administrator rights. The checks run in that
        // order and stop at the first match.
        return value(c, "SELECT m.user_id FROM os_membership m JOIN um_realm_group g ON g.group_id = m.group_id"
            + " WHERE g.realm = ? AND g.active = 1 AND m.user_id = ?", p(realm, id)) != null
            || value(c, "SELECT m.user_id FROM os_membership m JOIN um_shared_group s ON s.group_id = m.group_id"
                + " WHERE s.realm = ? AND m.user_id = ?", p(realm, id)) != null
            || isRealmAdmin(c, user, realm);
    }

    // ---------------------------------------------------------------- cookie keys

    /** @return version and key of the newest cookie key; the first one is made when there is none */
    protected static String[] cookieKey(Connection c) throws SQLException
    {
        // The newest key is found by sorting the version strings in descending order. That matches
        // numeric order only because versions are zero-padded to five digits.
        Vector r = rows(c, "SELECT version, cookie_key FROM um_cookie_key ORDER BY version DESC LIMIT 1", null);
        if (r.isEmpty())
        {
            return newCookieKey(c);
        }
        Object[] row = (Object[]) r.get(0);
        return new String[] {(String) row[0], (String) row[1]};
    }

    protected static String[] newCookieKey(Connection c) throws SQLException
    {
        Object last = value(c, "SELECT MAX(version) FROM um_cookie_key", null);
        // The next version is the highest stored version modulo 99999, plus one. Example: "00042"
        // gives 43, and "99999" gives 1. An empty table starts at 1.
        int next = last == null ? 1 : Integer.parseInt(((String) last).trim()) % 99999 + 1;
        // Zero-pads the number to five digits by dropping the leading digit of 100000 + next: 43
        // becomes "100043" and then "00043".
        String version = String.valueOf(100000 + next).substring(1);
        String key = HashGenerator.getHashedRandomString(32);
        // Removes any existing key with the new version first, so wrapping back to "00001"
        // replaces the old key instead of adding a second one.
        update(c, "DELETE FROM um_cookie_key WHERE version = ?", p(version));
        update(c, "INSERT INTO um_cookie_key (version, cookie_key, created) VALUES (?, ?, ?)",
            p(version, key, Long.valueOf(System.currentTimeMillis())));
        return new String[] {version, key};
    }

    /** @return the text a client encrypted with a cookie key (the newest first, then the older ones), or null */
    protected static String decrypt(Connection c, String encrypted) throws SQLException
    {
        if (encrypted == null)
        {
            return null;
        }
        // Called only for its side effect: it makes sure at least one key exists before the loop
        // runs.
        cookieKey(c);
        for (Iterator i = column(c, "SELECT cookie_key FROM um_cookie_key ORDER BY version DESC", null).iterator();
             i.hasNext();)
        {
            // Each stored key is tried newest-first. A null result is taken to mean the key did
            // not fit, so the loop moves on, and null is returned if no key works.
            String plain = new DesEncrypter((String) i.next()).decrypt(encrypted);
            if (plain != null)
            {
                return plain;
            }
        }
        return null;
    }

    /**
     * Keeps the cause's text as the message and the exception itself as the detail, for bean
     * methods declared with RemoteException.
     */
    protected static RemoteException remote(Exception ex)
    {
        return new RemoteException(ex.toString(), ex);
    }
}
