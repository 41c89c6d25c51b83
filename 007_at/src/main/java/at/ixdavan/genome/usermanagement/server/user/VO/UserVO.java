/*
 * Base value object for a user that holds a name and a numeric id. The name alone defines equality
 * and the hash code. The name-only constructor sets the id to -1. Subclasses read and write the
 * protected fields directly.
 */
package at.ixdavan.genome.usermanagement.server.user.VO;

import java.io.Serializable;

/**
 * This Class holds data for a user. This Class is extends by an Extended VO.
 * 
 * 
 */

public class UserVO implements Serializable {

    public UserVO(String name, Long id) {
        name_ = name;
        id_ = id;
    }

    public UserVO() {
    }

    public UserVO(String name) {
        name_ = name;
        id_ = new Long(-1);
    }

    protected String name_;
    protected Long id_;

    public void setID(Long id) {
        this.id_ = id;

    }

    public String getName() {
        return name_;
    }

    public Long getID() {
        return id_;
    }

    public String toString() {
        return name_;
    }

    public boolean equals(Object obj) {
        // Requires the identical runtime class, so a UserVO never equals an ExtendedUserVO with
        // the same name. Null names never match.
        if ((obj == null) || (!(this.getClass().equals(obj.getClass())))) {
            return false;
        }
        UserVO that = (UserVO) obj;

        if (this.getName() == null || that.getName() == null) {
            return false;
        }
        return (this.getName().equals(that.getName()));
    }

    public int hashCode() {
        // A null name hashes to 0. Hashing the name alone stays consistent with equals.
        return (name_ == null) ? 0 : name_.hashCode();
    }
}
