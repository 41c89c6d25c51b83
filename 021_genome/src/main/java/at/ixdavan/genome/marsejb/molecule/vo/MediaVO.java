/*
 * Holds a serializable copy of a media record: its id, name, description, owning user id and,
 * optionally, the submitter details. One constructor copies these from a Media entity, and the
 * other builds a new value from a name, description and user id with no id yet. The id may be set
 * only once and never to null. Equality and hash code depend on id, name and description only, so
 * two objects that differ only in user or submitter data compare equal.
 */
package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Media;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

public class MediaVO implements java.io.Serializable {
    private java.lang.Long id;

    private java.lang.String name;

    private java.lang.String description;

    private java.lang.Long userid;

    private SubmitterVO userVO;

    private java.lang.Long instituteid;

    /**
     * A null entity id makes setId throw ValidationException, which is rethrown unchecked, so this
     * constructor needs an entity that already has an id.
     */
    public MediaVO(Media entity) {
        try {
            this.setId(entity.getId());

            this.setName(entity.getName());

            this.setDescription(entity.getDescription());

            this.setUserid(entity.getUserid());
            // The submitter is fetched only when a user id exists; any exception from that fetch
            // is printed and dropped, so the object is still built with userVO left null.
            if (this.userid != null) {
                try {
                    this.setUserVO(entity.getUserVO());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (ValidationException validationExc) {
            throw new RuntimeException(validationExc);
        }
    }

    /**
     * The id stays null here, so the single allowed setId call can happen later.
     */
    public MediaVO(java.lang.String name, java.lang.String description, java.lang.Long userID)
            throws ValidationException {
        if (name == null) {
            throw new ValidationException("name in MediaVO is NULL", this.getClass());
        }
        this.setName(name);
        this.setDescription(description);
        this.setUserid(userID);
    }

    public void setUserid(java.lang.Long userID) {
        this.userid = userID;
    }

    public java.lang.Long getUserid() {
        return this.userid;
    }

    public SubmitterVO getUserVO() {
        return userVO;
    }

    public void setUserVO(SubmitterVO userVO) {
        this.userVO = userVO;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setId(Long id) throws ValidationException {
        if (id == null) {
            throw new ValidationException("id in MediaVO is NULL", getClass());
        }

        // The id is write-once: a second call throws even when it passes the same value.
        if (this.id != null) {
            throw new ValidationException("is in MediaVO was already set", getClass());
        }

        this.id = id;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    /**
     * Only id, name and description are printed; the user id and submitter are left out.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer();
        _ret.append("at.ixdavan.genome.marsejb.molecule.vo.MediaVO {"); //$NON-NLS-1$
        _ret.append("\n");

        _ret.append("java.lang.Long id = "); //$NON-NLS-1$
        _ret.append(this.id);
        _ret.append("\n");

        _ret.append("java.lang.String name = "); //$NON-NLS-1$
        _ret.append(this.name);
        _ret.append("\n");

        _ret.append("java.lang.String description = "); //$NON-NLS-1$
        _ret.append(this.description);
        _ret.append("\n");

        _ret.append("}"); //$NON-NLS-1$
        return _ret.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof MediaVO) {
            MediaVO obj = (MediaVO) o;

            boolean res = true;

            // Ids match when both are null or the same reference, or when both are non-null and
            // equal by value; for example null against 5 gives false.
            res = ((this.id == obj.getId()) || (this.id != null && obj.getId() != null
                    && this.id.equals(obj.getId())));

            if (res) {
                res = ((this.name == obj.getName())
                        || (this.name != null && obj.getName() != null && this.name.equals(obj.getName())));
            }

            if (res) {
                res = ((this.description == obj.getDescription())
                        || (this.description != null && obj.getDescription() != null && this.description
                                .equals(obj.getDescription())));
            }

            return res;
        }
        else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes; a
        // null field counts as 0 inside the array hash.
        return java.util.Arrays.hashCode(new Object[] {this.id, this.name, this.description});
    }
}
