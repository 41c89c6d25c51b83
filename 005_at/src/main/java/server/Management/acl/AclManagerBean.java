/*
 * Reads, changes, exports and imports ACL rows of the um_acl table. The read methods share one
 * SELECT that joins the user and group names and turns each row into an AclVO. The delete methods
 * share one helper that reports whether any row went. Every public database method opens its own
 * connection through the UmStore helpers, turns an SQLException into the exception built by
 * failed, and closes the connection in finally. Import parses XML in the format that exportAcls
 * writes and returns value objects without touching the database.
 */
package server.Management.acl;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclImportVO;
import at.ixdavan.genome.usermanagement.server.acl.VO.AclVO;
import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.resource.VO.ResourceVO;

import java.io.File;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import server.Management.util.UmStore;

/**
 * Session bean of AclManager (JNDI name AclManager): the ACLs that give a user or a group access levels (e.g.
 * "R|W|") on a resource of a realm, and their export and import as XML.
 */
public class AclManagerBean extends UmStore
{
    /**
     * Left joins keep ACLs that have only a user or only a group; the missing name comes back as
     * SQL null.
     */
    private static final String SELECT = "SELECT a.id, a.realm, a.resource_key, a.access_level, u.name, g.name FROM um_acl a"
        + " LEFT JOIN os_user u ON u.id = a.user_id LEFT JOIN os_group g ON g.id = a.group_id ";

    /**
     * Callers give the WHERE clause (or an empty one) and the values for its ? placeholders, in
     * order. Rows are sorted by resource key and then by id, which keeps list results and exports
     * stable.
     */
    private static Vector acls(Connection c, String where, Object[] params) throws SQLException
    {
        Vector result = new Vector();
        for (Iterator i = rows(c, SELECT + where + " ORDER BY a.resource_key, a.id", params).iterator(); i.hasNext();)
        {
            Object[] row = (Object[]) i.next();
            AclVO vo = new AclVO();
            vo.setId(toLong(row[0]));
            vo.setRealm((String) row[1]);
            vo.setResourceKey((String) row[2]);
            vo.setAccessLevel((String) row[3]);
            // The user and group fields receive names, not ids, and an empty string stands for
            // "none". exportAcls and import use this to tell group ACLs from user ACLs.
            vo.setUserId(row[4] == null ? "" : (String) row[4]);
            vo.setGroupId(row[5] == null ? "" : (String) row[5]);
            result.add(vo);
        }
        return result;
    }

    private static AclVO first(Vector acls)
    {
        // Turns a list into a single result: the first row, or null when nothing matched.
        return acls.isEmpty() ? null : (AclVO) acls.get(0);
    }

    /**
     * Runs one ACL query on a connection of its own that is always closed, even when the query
     * fails.
     */
    private Vector list(String where, Object[] params)
    {
        Connection c = connect();
        try
        {
            return acls(c, where, params);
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

    private boolean delete(String where, Object[] params)
    {
        Connection c = connect();
        try
        {
            // True only if the statement reports more than zero deleted rows. The where text is
            // joined after WHERE without the a. alias because the DELETE has none.
            return update(c, "DELETE FROM um_acl WHERE " + where, params) > 0;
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

    public boolean deleteAclOfUser(String realm, String resourceKey, String user)
    {
        // The subquery finds the user's id by name. If no such user exists, nothing matches and
        // the result is false.
        return delete("realm = ? AND resource_key = ? AND user_id = (SELECT id FROM os_user WHERE name = ?)",
            p(realm, resourceKey, user));
    }

    public Vector getAllAclOfRealm(String realm)
    {
        return list("WHERE a.realm = ?", p(realm));
    }

    public Vector getAllAclByResourcesKey(String resourceKey)
    {
        return list("WHERE a.resource_key = ?", p(resourceKey));
    }

    public Vector getAllAclOfRealmOfGroup(String realm, String groupName)
    {
        // Filtering on the joined group name keeps only group ACLs; user ACLs have a null g.name.
        return list("WHERE a.realm = ? AND g.name = ?", p(realm, groupName));
    }

    public Vector getAllAclOfRealmOfUser(String realm, String userName)
    {
        // Filtering on u.name keeps only user ACLs of that realm.
        return list("WHERE a.realm = ? AND u.name = ?", p(realm, userName));
    }

    public boolean deleteAclOfGroup(String realm, String resourceKey, String group)
    {
        return delete("realm = ? AND resource_key = ? AND group_id = (SELECT id FROM os_group WHERE name = ?)",
            p(realm, resourceKey, group));
    }

    public boolean deleteAclByRealmAndResourceKey(String realm, String resourceKey)
    {
        // Removes every ACL on the resource, whether it belongs to a user or a group.
        return delete("realm = ? AND resource_key = ?", p(realm, resourceKey));
    }

    public AclVO getAclByID(Long id)
    {
        // Gives null when no ACL has that id.
        return first(list("WHERE a.id = ?", p(id)));
    }

    public boolean updateAcl(Long id, String acl)
    {
        Connection c = connect();
        try
        {
            // Only the access level text changes. The result is false when no row has the id.
            return update(c, "UPDATE um_acl SET access_level = ? WHERE id = ?", p(acl, id)) > 0;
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

    public AclVO getAclByRealmAndResourceKeyAndUser(String realm, String resourceKey, String user)
    {
        // first: if several user ACLs match, the one with the lowest id wins because of the sort
        // order.
        return first(list("WHERE a.realm = ? AND a.resource_key = ? AND u.name = ?", p(realm, resourceKey, user)));
    }

    public AclVO getAclByRealmAndResourceKeyAndGroup(String realm, String resourceKey, String group)
    {
        return first(list("WHERE a.realm = ? AND a.resource_key = ? AND g.name = ?", p(realm, resourceKey, group)));
    }

    public boolean deleteAclById(Long aclId)
    {
        return delete("id = ?", p(aclId));
    }

    /** @return the realm's groups, resources and group ACLs (and with mode "all" the user ACLs) as XML */
    public String exportAcls(String realm, String exportMode)
    {
        Connection c = connect();
        try
        {
            // Builds the XML by hand: a root acls element with the realm, then group, resource and
            // acl elements in that order. The order does not matter to importAclsFile, which looks
            // each tag up by name.
            StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<acls realm=\"")
                .append(attr(realm)).append("\">\n");
            // The third column counts admin-group rows for this realm and group, and any count
            // above zero is written as admin="true".
            for (Iterator i = rows(c, "SELECT g.name, r.active, (SELECT COUNT(*) FROM um_realm_admingroup a WHERE"
                + " a.realm = r.realm AND a.group_id = g.id) FROM um_realm_group r JOIN os_group g ON g.id = r.group_id"
                + " WHERE r.realm = ? ORDER BY g.name", p(realm)).iterator(); i.hasNext();)
            {
                Object[] g = (Object[]) i.next();
                // The active column is written as it is, without escaping. Import reads it back
                // with Long.valueOf, so it must stay numeric.
                xml.append("  <group name=\"").append(attr(g[0])).append("\" active=\"").append(g[1])
                    .append("\" admin=\"").append(((Number) g[2]).intValue() > 0).append("\"/>\n");
            }
            for (Iterator i = rows(c, "SELECT resource_key, access_levels, description FROM um_resource WHERE realm = ?"
                + " ORDER BY resource_key", p(realm)).iterator(); i.hasNext();)
            {
                Object[] r = (Object[]) i.next();
                xml.append("  <resource key=\"").append(attr(r[0])).append("\" accessLevels=\"").append(attr(r[1]))
                    .append("\" description=\"").append(attr(r[2])).append("\"/>\n");
            }
            // Reuses the shared SELECT on the same connection, so every ACL of the realm is listed
            // by resource key.
            for (Iterator i = acls(c, "WHERE a.realm = ?", p(realm)).iterator(); i.hasNext();)
            {
                AclVO a = (AclVO) i.next();
                // Group ACLs are always written. Rows with an empty group name, which are user
                // ACLs, are written only when the mode is "all" in any letter case.
                if (a.getGroupId().length() > 0 || "all".equalsIgnoreCase(exportMode))
                {
                    xml.append("  <acl resource=\"").append(attr(a.getResourceKey())).append("\" group=\"")
                        .append(attr(a.getGroupId())).append("\" user=\"").append(attr(a.getUserId()))
                        .append("\" accessLevel=\"").append(attr(a.getAccessLevel())).append("\"/>\n");
                }
            }
            return xml.append("</acls>\n").toString();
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

    private static String attr(Object o)
    {
        // Escapes & first so the entities added next are not escaped again: a"b&c becomes
        // a&quot;b&amp;c. Null becomes an empty attribute.
        return o == null ? "" : o.toString().replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;");
    }

    /**
     * Reads an export of exportAcls. The callers give the realm and the path of the uploaded file (the XML text itself
     * is read too).
     */
    public AclImportVO importAclsFile(String realm, String file) throws SAXException
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Makes the parser reject any document with a DOCTYPE declaration. If the parser does
            // not know this feature, the error is wrapped in a SAXException below.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Text that starts with < after trimming is parsed as XML itself; anything else is
            // taken as a file path.
            Document doc = file.trim().startsWith("<") ? factory.newDocumentBuilder().parse(new InputSource(new StringReader(file)))
                : factory.newDocumentBuilder().parse(new File(file));
            Vector groups = new Vector();
            NodeList list = doc.getElementsByTagName("group");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element e = (Element) list.item(i);
                SmallGroupVO vo = new SmallGroupVO(e.getAttribute("name"));
                // A missing or empty active attribute means 1. Any other non-numeric value makes
                // Long.valueOf throw, and that ends as a SAXException.
                vo.setActive(realm, Long.valueOf(e.getAttribute("active").length() == 0 ? "1" : e.getAttribute("active")));
                Vector admin = new Vector();
                // Only the exact text "true" marks an admin group. Otherwise the group gets an
                // empty admin list, never null.
                if ("true".equals(e.getAttribute("admin")))
                {
                    admin.add(new ApplicationVO(realm));
                }
                vo.setRealmGroupIsAdmin(admin);
                groups.add(vo);
            }
            Vector resources = new Vector();
            list = doc.getElementsByTagName("resource");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element e = (Element) list.item(i);
                ResourceVO vo = new ResourceVO();
                // The realm comes from the argument, not from the document's realm attribute, so
                // an export can be imported into another realm.
                vo.setDatabase(realm);
                vo.setResourceKey(e.getAttribute("key"));
                vo.setAvailAccess(e.getAttribute("accessLevels"));
                vo.setDescription(e.getAttribute("description"));
                resources.add(vo);
            }
            Vector acls = new Vector();
            list = doc.getElementsByTagName("acl");
            for (int i = 0; i < list.getLength(); i++)
            {
                Element e = (Element) list.item(i);
                AclVO vo = new AclVO();
                vo.setRealm(realm);
                vo.setResourceKey(e.getAttribute("resource"));
                // Group and user keep the names from the file. Empty attributes give empty
                // strings, the same marker that the read methods use.
                vo.setGroupId(e.getAttribute("group"));
                vo.setUserId(e.getAttribute("user"));
                vo.setAccessLevel(e.getAttribute("accessLevel"));
                acls.add(vo);
            }
            // Nothing is written to the database here; the caller receives the parsed groups,
            // resources and ACLs in document order.
            return new AclImportVO(new ApplicationVO(realm), groups, resources, acls);
        }
        catch (SAXException ex)
        {
            // Parser errors pass through unchanged. Every other failure, such as a missing file or
            // a bad number, is wrapped so callers deal with a single exception type.
            throw ex;
        }
        catch (Exception ex)
        {
            throw new SAXException(ex);
        }
    }

    /** Gives a user (or, with no user, a group) the access level rule on a resource of the realm. */
    public MessageBean createAcl(String realm, String resourceKey, String user, String group, String rule)
    {
        Connection c = connect();
        try
        {
            // An ACL needs an existing resource of the same realm; otherwise a message bean
            // explains why nothing was written.
            if (value(c, "SELECT id FROM um_resource WHERE realm = ? AND resource_key = ?", p(realm, resourceKey)) == null)
            {
                return new MessageBean("resource " + resourceKey + " does not exist in " + realm);
            }
            // An empty or null user name skips the lookup. A name that userId cannot resolve also
            // leaves null here.
            Long userId = user == null || user.length() == 0 ? null : userId(c, user);
            // The group is looked up only when no user id was found. For example, user "bob"
            // unknown with group "staff" given falls back to a group ACL for staff.
            Long groupId = userId != null || group == null || group.length() == 0 ? null : groupId(c, group);
            if (userId == null && groupId == null)
            {
                // Names the user if one was given, otherwise the group; for example, user "" with
                // an unknown group "x" gives "no user or group x".
                return new MessageBean("no user or group " + (user != null && user.length() > 0 ? user : group));
            }
            // Refuses a second ACL for the same realm, resource and user or group. The message
            // names whichever one was resolved.
            if (value(c, "SELECT id FROM um_acl WHERE realm = ? AND resource_key = ? AND (user_id = ? OR group_id = ?)",
                p(realm, resourceKey, userId, groupId)) != null)
            {
                return new MessageBean("there is an ACL for " + (userId != null ? user : group) + " on " + resourceKey
                    + " already");
            }
            // Exactly one of user_id and group_id is set, because the group is looked up only when
            // no user id was found.
            insert(c, "INSERT INTO um_acl (realm, resource_key, user_id, group_id, access_level) VALUES (?, ?, ?, ?, ?)",
                p(realm, resourceKey, userId, groupId, rule));
            // A MessageBean made by the no-argument constructor marks success; the beans with text
            // tell why nothing was inserted.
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
}
