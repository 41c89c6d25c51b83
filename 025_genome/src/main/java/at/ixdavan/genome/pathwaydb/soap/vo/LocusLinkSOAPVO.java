/*
 * Holds one locus link record for SOAP transfer: a text value and description, two Long keys, and
 * four Object arrays of element details, split into the full set and the added, removed and
 * updated entries. Callers fill it through the setters and read it through the getters, which hand
 * back the stored array references as they are. Equality and hashing cover all eight fields. Each
 * is guarded by an instance field, so a comparison or hash that loops back into the same object
 * through nested contents ends instead of recursing.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

public class LocusLinkSOAPVO implements Serializable {

    private Object[] addedElementdetails;

    private String description;

    private Object[] elementdetails;

    private String locuslink;

    private Long locuslinkPk;

    private Long primaryKey;

    private Object[] removedElementdetails;

    private Object[] updatedElementdetails;

    public LocusLinkSOAPVO() {
    }

    ;

    /**
     * Holds the object under comparison while equals runs. A nested call on this instance that
     * finds it non-null answers by identity instead of recursing, and it is cleared before equals
     * returns.
     */
    private Object __equalsCalc = null;

    /**
     * Synchronized so two threads cannot share the guard field at once. A null field equals only a
     * null field. Arrays are compared with Arrays.equals, element by element in order, so [a, b]
     * and [b, a] differ.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof LocusLinkSOAPVO)) return false;
        LocusLinkSOAPVO other = (LocusLinkSOAPVO) obj;
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        // Reached when equals is re-entered during an ongoing comparison, for instance through an
        // array element that refers back to this object: answers true only for the very object
        // already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && ((this.addedElementdetails == null && other.getAddedElementdetails() == null) || (this.addedElementdetails != null && java.util.Arrays.equals(this.addedElementdetails, other.getAddedElementdetails()))) && ((this.description == null && other.getDescription() == null) || (this.description != null && this.description.equals(other.getDescription()))) && ((this.elementdetails == null && other.getElementdetails() == null) || (this.elementdetails != null && java.util.Arrays.equals(this.elementdetails, other.getElementdetails()))) && ((this.locuslink == null && other.getLocuslink() == null) || (this.locuslink != null && this.locuslink.equals(other.getLocuslink()))) && ((this.locuslinkPk == null && other.getLocuslinkPk() == null) || (this.locuslinkPk != null && this.locuslinkPk.equals(other.getLocuslinkPk()))) && ((this.primaryKey == null && other.getPrimaryKey() == null) || (this.primaryKey != null && this.primaryKey.equals(other.getPrimaryKey()))) && ((this.removedElementdetails == null && other.getRemovedElementdetails() == null) || (this.removedElementdetails != null && java.util.Arrays.equals(this.removedElementdetails, other.getRemovedElementdetails()))) && ((this.updatedElementdetails == null && other.getUpdatedElementdetails() == null) || (this.updatedElementdetails != null && java.util.Arrays.equals(this.updatedElementdetails, other.getUpdatedElementdetails())));
        __equalsCalc = null;
        return _equals;
    }

    public Object[] getAddedElementdetails() {
        return addedElementdetails;
    }

    public String getDescription() {
        return description;
    }

    public Object[] getElementdetails() {
        return elementdetails;
    }

    public String getLocuslink() {
        return locuslink;
    }

    public Long getLocuslinkPk() {
        return locuslinkPk;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public Object[] getRemovedElementdetails() {
        return removedElementdetails;
    }

    public Object[] getUpdatedElementdetails() {
        return updatedElementdetails;
    }

    /**
     * True while hashCode runs, so a re-entrant call returns 0 instead of looping.
     */
    private boolean __hashCodeCalc = false;

    /**
     * Starts at 1 and adds the hash of every non-null field. Arrays contribute the sum of their
     * element hashes, so the order inside an array does not change the result. Example:
     * description "a" (hash 97) and primaryKey 5, with every other field null, gives 1 + 97 + 5 =
     * 103.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAddedElementdetails() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getAddedElementdetails()); i++) {
                Object obj = java.lang.reflect.Array.get(getAddedElementdetails(), i);
                // Null elements and nested arrays add nothing to the sum.
                if (obj != null &&
                        !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getElementdetails() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getElementdetails()); i++) {
                Object obj = java.lang.reflect.Array.get(getElementdetails(), i);
                if (obj != null &&
                        !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getLocuslink() != null) {
            _hashCode += getLocuslink().hashCode();
        }
        if (getLocuslinkPk() != null) {
            _hashCode += getLocuslinkPk().hashCode();
        }
        if (getPrimaryKey() != null) {
            _hashCode += getPrimaryKey().hashCode();
        }
        if (getRemovedElementdetails() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getRemovedElementdetails()); i++) {
                Object obj = java.lang.reflect.Array.get(getRemovedElementdetails(), i);
                if (obj != null &&
                        !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getUpdatedElementdetails() != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(getUpdatedElementdetails()); i++) {
                Object obj = java.lang.reflect.Array.get(getUpdatedElementdetails(), i);
                if (obj != null &&
                        !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show up in this object and in equals
     * and hashCode.
     */
    public void setAddedElementdetails(Object[] addedElementdetails) {
        this.addedElementdetails = addedElementdetails;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setElementdetails(Object[] elementdetails) {
        this.elementdetails = elementdetails;
    }

    public void setLocuslink(String locuslink) {
        this.locuslink = locuslink;
    }

    public void setLocuslinkPk(Long locuslinkPk) {
        this.locuslinkPk = locuslinkPk;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setRemovedElementdetails(Object[] removedElementdetails) {
        this.removedElementdetails = removedElementdetails;
    }

    public void setUpdatedElementdetails(Object[] updatedElementdetails) {
        this.updatedElementdetails = updatedElementdetails;
    }
}
