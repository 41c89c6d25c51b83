/*
 * Wraps a resource as four strings (database, resource key, description, available access) plus a
 * Long id. The one-string constructor copies the same text into all four strings. equals compares
 * those four strings pairwise and null-safely, and hashCode is built from the same four, so the id
 * never affects equality or hashing. toString prints one line per string field.
 */
package at.ixdavan.genome.usermanagement.server.resource.VO;

import java.io.Serializable;

/**
 * ValueObject which wrappes a resource to manage resources
 *
 * @ejb.value-object match="*"
 */
public class ResourceVO
    implements Serializable {

    /**
     * All fields stay null, so the getters return null until the setters are called.
     */
    public ResourceVO() {}

    public ResourceVO(String s) {
        // For example, new ResourceVO("x") sets database, resourceKey, description and availAccess
        // all to "x" and leaves id null.
        database = s;
        resourceKey = s;
        description = s;
        availAccess = s;
    }

    /* (non-Javadoc)
 * @ejb.interface-method view-type="both"
 */
    public Long getID() {
        return id;
    }

    /**
 * @ejb.interface-method view-type="both"
 */
    public void setID(Long id) {}

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public String getDatabase() {
        return database;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public String getResourceKey() {
        return resourceKey;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public String getAvailAccess() {
        return availAccess;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public void setDatabase(String database) {
        this.database = database;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public void setAvailAccess(String availAccess) {
        this.availAccess = availAccess;
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer();
        // The header is a fixed label written as is; each field then goes on its own line, and a
        // null field prints as "null".
        _ret.append("com.opensymphony.module.access.provider.ejb.VO.ResourceVO {");
        _ret.append("\n");
        _ret.append("java.lang.String database = ");
        _ret.append(database);
        _ret.append("\n");
        _ret.append("java.lang.String resourceKey = ");
        _ret.append(resourceKey);
        _ret.append("\n");
        _ret.append("java.lang.String description = ");
        _ret.append(description);
        _ret.append("\n");
        _ret.append("java.lang.String availAccess = ");
        _ret.append(availAccess);
        _ret.append("\n");
        _ret.append("}");
        return _ret.toString();
    }

    /**
     *
     * @ejb.interface-method view-type="both"
     */
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof ResourceVO) {
            ResourceVO obj = (ResourceVO) o;
            boolean res = true;
            // Fields are checked in the order database, resourceKey, description, availAccess;
            // each later check runs only while res is still true, so the first mismatch decides. A
            // null field equals only a null field.
            res = ( (database == obj.getDatabase()) ||
                   ( (database != null) &&
                    (obj.getDatabase() != null) &&
                    (database.equals(obj.getDatabase()))));

            if (res) {
                res = ( (resourceKey == obj.getResourceKey()) ||
                       ( (resourceKey != null) &&
                        (obj.getResourceKey() != null) &&
                        (resourceKey.equals(obj.getResourceKey()))));

                if (res) {
                    res = ( (description == obj.getDescription()) ||
                           ( (description != null) &&
                            (obj.getDescription() != null) &&
                            (description.equals(obj.getDescription()))));

                    if (res) {
                        res = ( (availAccess == obj.getAvailAccess()) ||
                               ( (availAccess != null) &&
                                (obj.getAvailAccess() != null) &&
                                (availAccess.equals(obj.getAvailAccess()))));
                    }
                }
            }
            return res;

        } else
            return false;
    }

    public int hashCode() {
        // The leading "" turns + into string concatenation, so a null field adds the text "null".
        // Equal objects give the same text and so the same hash. Different objects can collide:
        // database "ab" with resourceKey "c" and database "a" with resourceKey "bc" produce the
        // same string.
        return ("" + database + resourceKey + description + availAccess).hashCode();
    }

    private String database;
    private String resourceKey;
    private String description;
    private String availAccess;
    /**
     * The id takes no part in equals, hashCode or toString; only getID reads it.
     */
    private Long id;
}
