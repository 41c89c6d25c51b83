/*
 * Serializable value object that identifies an application by its name alone. equals and hashCode
 * both depend only on that name, so instances can be used as keys in hash-based collections.
 */
package at.ixdavan.genome.usermanagement.server.application.VO;

import java.io.Serializable;

/**
 * This Class holds data for an application.
 * 
 */

public class ApplicationVO implements Serializable {

    String applicationname;

    public ApplicationVO(String name) {
        applicationname = name;
    }

    public void setApplicationname(String name) {
        applicationname = name;
    }

    public String getApplicationname() {
        return applicationname;
    }

    /* equality checks */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof ApplicationVO) {
            ApplicationVO obj = (ApplicationVO) o;
            boolean res = true;
            // Two null names count as equal, and a null name never equals a non-null one. For
            // example, names "a" and "a" match even when they are distinct String objects, because
            // equals is used.
            res = (applicationname == obj.getApplicationname()) || ((applicationname != null)
                    && (obj.getApplicationname() != null) && (applicationname.equals(obj.getApplicationname())));
            return res;
        }
        return false;
    }

    public int hashCode() {
        // A null name hashes to 0, which keeps this consistent with equals treating two null names
        // as equal.
        return (applicationname == null) ? 0 : applicationname.hashCode();
    }
}
