package at.ixdavan.genome.usermanagement.server.application.VO;

import java.io.Serializable;

/**
 * ValueObject class
 * 
 * 
 */

public class ApplicationVO
    implements Serializable {
    String applicationname;

    /**
     * creates a new ValueObject
     * 
     * @param name Application name
     */
    public ApplicationVO(String name) {
        applicationname = name;
    }

    /**
     * sets the application name
     * 
     * @param name
     *            Application name
     */
    public void setApplicationname(String name) {
        applicationname = name;
    }

    /**
     * returns the application name as a string
     * 
     * @return the name of the application
     */
    public String toString() {
        return applicationname;
    }

    /**
     * returns only the application name
     * 
     * @return Application name
     */
    public String getApplicationname() {
        return applicationname;
    }

    /**
     * implements the equals method
     * 
     * @return result of the equals
     */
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
            // This is a null-safe comparison; the reference test covers the case where both names
            // are null.
            res = ((applicationname == obj.getApplicationname()) ||
                   ((applicationname != null) &&
                    (obj.getApplicationname() != null) &&
                    (applicationname.equals(obj.getApplicationname()))));

            return res;
        } else
            return false;
    }

    public int hashCode() {
        return (applicationname == null) ? 0 : applicationname.hashCode();
    }

}
