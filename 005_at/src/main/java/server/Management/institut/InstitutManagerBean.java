/*
 * Stores institutes in um_institut, where main_id points a sub-institute to its main institute,
 * memberships in um_institut_member with a main flag, and administrators in um_institut_admin.
 * Each public method opens its own connection through connect, runs the inherited query helpers,
 * throws the exception built by failed for any SQLException and closes the connection in finally.
 * Reads go through list, members or admins; the overloads that take names look up the id first and
 * then call the id version. Admin coverage reaches one level down: an administrator of an
 * institute also covers its direct sub-institutes.
 */
package server.Management.institut;

import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutMembersVO;
import at.ixdavan.genome.usermanagement.server.institut.VO.InstitutVO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import server.Management.util.UmStore;

/**
 * Session bean of InstitutManager (JNDI name InstitutManager): institutes and their sub-institutes, their members
 * (each user has one main institute and may have additional ones) and their administrators. An administrator of an
 * institute administers its sub-institutes too.
 */
public class InstitutManagerBean extends UmStore
{
    /**
     * The fragment is appended to the inherited instituts query and refers to the institute as
     * alias i; it may start with a JOIN, a WHERE or just an ORDER BY.
     */
    private Vector list(String where, Object[] params)
    {
        Connection c = connect();
        try
        {
            return instituts(c, where, params);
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
     * True only when at least one row was touched, so removing an absent member or admin gives
     * false.
     */
    private boolean change(String sql, Object[] params)
    {
        Connection c = connect();
        try
        {
            return update(c, sql, params) > 0;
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
     * Null for no match; otherwise only the first row counts, which for name lookups relies on
     * addSubinstitute refusing duplicate names.
     */
    private static InstitutVO first(Vector v)
    {
        return v.isEmpty() ? null : (InstitutVO) v.get(0);
    }

    public Vector getAll()
    {
        return list("ORDER BY i.name", null);
    }

    /** The callers give name, address, city, telephone, email, country and fax. */
    public boolean addNew(String name, String address, String city, String telephone, String email, String country,
        String fax)
    {
        // Builds a VO and creates it with no main institute, so it stands alone.
        InstitutVO vo = new InstitutVO(name);
        vo.setAddress(address);
        vo.setCity(city);
        vo.setTelephone(telephone);
        vo.setEmail(email);
        vo.setCountry(country);
        vo.setFax(fax);
        return addSubinstitute(null, vo);
    }

    public boolean deleteByName(String name)
    {
        InstitutVO vo = getByName(name);
        // An unknown name gives false without opening a connection for the delete.
        return vo != null && deleteById(vo.getId());
    }

    /** Deletes the institute with its members' and administrators' entries; its sub-institutes stand alone then. */
    public boolean deleteById(Long id)
    {
        Connection c = connect();
        try
        {
            // Member and admin rows go first, and sub-institutes are detached rather than deleted,
            // so nothing still refers to the id when the institute row is removed; the result is
            // true only if that row existed.
            update(c, "DELETE FROM um_institut_member WHERE institut_id = ?", p(id));
            update(c, "DELETE FROM um_institut_admin WHERE institut_id = ?", p(id));
            update(c, "UPDATE um_institut SET main_id = NULL WHERE main_id = ?", p(id));
            return update(c, "DELETE FROM um_institut WHERE id = ?", p(id)) > 0;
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

    public InstitutVO getById(Long id)
    {
        return first(list("WHERE i.id = ?", p(id)));
    }

    public InstitutVO getByName(String name)
    {
        return first(list("WHERE i.name = ?", p(name)));
    }

    /** Makes the institute the user's main institute. */
    public boolean addUserToInstitut(String user, Long id)
    {
        // Replaces any previous main institute of the user; see member.
        return member(user, id, 1);
    }

    private boolean member(String user, Long id, int main)
    {
        Connection c = connect();
        try
        {
            Long userId = userId(c, user);
            // An unknown user, a null id or an institute id without a row gives false and writes
            // nothing.
            if (userId == null || id == null || value(c, "SELECT id FROM um_institut WHERE id = ?", p(id)) == null)
            {
                return false;
            }
            if (main == 1)
            {
                // A user keeps at most one main institute: a user whose main is B, added to A with
                // main 1, loses the B row entirely.
                update(c, "DELETE FROM um_institut_member WHERE user_id = ? AND main = 1", p(userId));
            }
            // Any entry for this institute goes, whatever its flag, so adding a user as additional
            // at their current main institute turns that row into main 0 and leaves them without a
            // main institute.
            update(c, "DELETE FROM um_institut_member WHERE user_id = ? AND institut_id = ?", p(userId, id));
            update(c, "INSERT INTO um_institut_member (institut_id, user_id, main) VALUES (?, ?, ?)",
                p(id, userId, Integer.valueOf(main)));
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

    public boolean deleteUserFromInstitut(String user, Long id)
    {
        return change("DELETE FROM um_institut_member WHERE institut_id = ? AND user_id = (SELECT id FROM os_user WHERE name = ?)",
            p(id, user));
    }

    private Vector members(String where, Object[] params)
    {
        Connection c = connect();
        try
        {
            Vector result = new Vector();
            // The where fragment follows the join, so it can refer to m and u.
            for (Iterator i = rows(c, "SELECT u.id, m.institut_id, u.name, u.applicationAuthenticationEnabled FROM"
                + " um_institut_member m JOIN os_user u ON u.id = m.user_id " + where + " ORDER BY u.name", params)
                .iterator(); i.hasNext();)
            {
                Object[] row = (Object[]) i.next();
                InstitutMembersVO vo = new InstitutMembersVO();
                vo.setId(toLong(row[0]));
                vo.setInstitutid(toLong(row[1]));
                vo.setUsername((String) row[2]);
                // A user counts as enabled for applications when applicationAuthenticationEnabled
                // is above zero.
                vo.setGeneralStatusForApplications(((Number) row[3]).intValue() > 0);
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

    /** @return the members (InstitutMembersVO) whose main institute it is */
    public Vector getAllUsersOfInstitut(Long id)
    {
        // Additional members (main 0) are listed by getAdditionalUsersOfInstitute instead.
        return members("WHERE m.institut_id = ? AND m.main = 1", p(id));
    }

    public InstitutVO getInstitutOfUser(String user)
    {
        // Only the main membership counts, so additional institutes never come back here; a user
        // without one gives null.
        return first(list("JOIN um_institut_member m ON m.institut_id = i.id JOIN os_user u ON u.id = m.user_id"
            + " WHERE u.name = ? AND m.main = 1", p(user)));
    }

    /** The callers give id, name, address, city, telephone, email, country and fax. */
    public boolean updateInstitut(Long id, String name, String address, String city, String telephone, String email,
        String country, String fax)
    {
        // Every field is overwritten, nulls included; false means no institute has this id.
        return change("UPDATE um_institut SET name = ?, address = ?, city = ?, telephone = ?, email = ?, country = ?, fax = ?"
            + " WHERE id = ?", p(name, address, city, telephone, email, country, fax, id));
    }

    public boolean addUserToInstitut(String user, String institutName)
    {
        InstitutVO vo = getByName(institutName);
        // An unknown institute name gives false before member is called.
        return vo != null && member(user, vo.getId(), 1);
    }

    public boolean addUserToAdditionalInstitute(String user, String institutName)
    {
        InstitutVO vo = getByName(institutName);
        return vo != null && member(user, vo.getId(), 0);
    }

    public boolean addUserToAdditionalInstitute(String user, Long id)
    {
        // Keeps any main institute the user has elsewhere; see member for an entry at the same
        // institute.
        return member(user, id, 0);
    }

    public Vector getAdditionalUsersOfInstitute(Long id)
    {
        return members("WHERE m.institut_id = ? AND m.main = 0", p(id));
    }

    /** Creates the institute as a sub-institute of the main one (a stand-alone institute without one). */
    public boolean addSubinstitute(Long mainInstituteId, InstitutVO vo)
    {
        // A null VO or a blank name is refused before connecting.
        if (vo == null || vo.getName() == null || vo.getName().trim().length() == 0)
        {
            return false;
        }
        Connection c = connect();
        try
        {
            // An existing name gives false, which keeps getByName to one match.
            if (value(c, "SELECT id FROM um_institut WHERE name = ?", p(vo.getName())) != null)
            {
                return false;
            }
            // The column order puts fax before country, and the parameters follow it; a null
            // mainInstituteId stores a stand-alone institute.
            insert(c, "INSERT INTO um_institut (name, address, city, telephone, email, fax, country, main_id)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", p(vo.getName(), vo.getAddress(), vo.getCity(), vo.getTelephone(),
                    vo.getEmail(), vo.getFax(), vo.getCountry(), mainInstituteId));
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

    public Vector getSubinstitutes(Long mainInstituteId)
    {
        // Only direct sub-institutes; a null id binds NULL, which in SQL equals no row, so
        // stand-alone institutes cannot be listed this way.
        return list("WHERE i.main_id = ? ORDER BY i.name", p(mainInstituteId));
    }

    public InstitutVO getMainInstitute(Long subInstituteId)
    {
        // Self-join: i is the main institute and s the given sub-institute; a stand-alone
        // institute gives null.
        return first(list("JOIN um_institut s ON s.main_id = i.id WHERE s.id = ?", p(subInstituteId)));
    }

    public boolean addInstituteAdmin(Long institutId, Long userId)
    {
        Connection c = connect();
        try
        {
            // Both the user and the institute must exist; the delete before the insert leaves one
            // row per pair, so adding twice gives the same result.
            if (userName(c, userId) == null || value(c, "SELECT id FROM um_institut WHERE id = ?", p(institutId)) == null)
            {
                return false;
            }
            update(c, "DELETE FROM um_institut_admin WHERE institut_id = ? AND user_id = ?", p(institutId, userId));
            update(c, "INSERT INTO um_institut_admin (institut_id, user_id) VALUES (?, ?)", p(institutId, userId));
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

    public boolean deleteInstituteAdmin(Long institutId, Long userId)
    {
        return change("DELETE FROM um_institut_admin WHERE institut_id = ? AND user_id = ?", p(institutId, userId));
    }

    /** @return the institutes the user administers, directly or as administrator of their main institute */
    public Vector getAllInstitutesWhereUserIsAdmin(Long userId)
    {
        // userId is bound twice. Reaches one level only: an admin of A, with B under A and C under
        // B, gets A and B, not C.
        return list("WHERE i.id IN (SELECT institut_id FROM um_institut_admin WHERE user_id = ?) OR i.main_id IN"
            + " (SELECT institut_id FROM um_institut_admin WHERE user_id = ?) ORDER BY i.name", p(userId, userId));
    }

    public Vector getInstitutesWhereUserIsDirectAdmin(Long userId)
    {
        return list("WHERE i.id IN (SELECT institut_id FROM um_institut_admin WHERE user_id = ?) ORDER BY i.name", p(userId));
    }

    /** @return the administrators (ExtendedUserVO) of the institute itself */
    public Vector getAdminsOfInstitute(Long instituteId)
    {
        return admins("SELECT a.user_id FROM um_institut_admin a JOIN os_user u ON u.id = a.user_id WHERE a.institut_id = ?"
            + " ORDER BY u.name", p(instituteId));
    }

    /**
     * Turns the user ids the query selects into ExtendedUserVO objects on the same connection.
     */
    private Vector admins(String sql, Object[] params)
    {
        Connection c = connect();
        try
        {
            return extendedUsers(c, column(c, sql, params));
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
     * Uses its own short connection, so each name-based overload opens one connection for the
     * lookup and another for the work.
     */
    private Long id(String userName)
    {
        Connection c = connect();
        try
        {
            return userId(c, userName);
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

    public Vector getAllInstitutesWhereUserIsAdmin(String userName)
    {
        // An unknown name gives a null id, which matches no admin row, so the result is empty.
        return getAllInstitutesWhereUserIsAdmin(id(userName));
    }

    public Vector getInstitutesWhereUserIsDirectAdmin(String userName)
    {
        return getInstitutesWhereUserIsDirectAdmin(id(userName));
    }

    public boolean addInstituteAdmin(Long instituteId, String userName)
    {
        Long userId = id(userName);
        // An unknown user gives false without calling the id version.
        return userId != null && addInstituteAdmin(instituteId, userId);
    }

    public boolean deleteInstituteAdmin(Long id, String userName)
    {
        // An unknown name binds a null id, which matches no row, so the result is false.
        return deleteInstituteAdmin(id, id(userName));
    }

    /** @return the members (InstitutMembersVO) of the institute's sub-institutes */
    public Vector getIndirektUsersOfInstitute(Long id)
    {
        // Main and additional memberships of every direct sub-institute are listed, one VO per
        // membership row, so a user in two sub-institutes appears twice.
        return members("WHERE m.institut_id IN (SELECT id FROM um_institut WHERE main_id = ?)", p(id));
    }

    /** @return the administrators (ExtendedUserVO) of the institute's main institute */
    public Vector getIndirectAdminsOfInstitute(Long id)
    {
        // a.institut_id is matched against s.main_id, so only the admins of the direct main
        // institute come back; a stand-alone institute gives an empty list.
        return admins("SELECT a.user_id FROM um_institut_admin a JOIN um_institut s ON s.main_id = a.institut_id"
            + " JOIN os_user u ON u.id = a.user_id WHERE s.id = ? ORDER BY u.name", p(id));
    }
}
