/*
 * Serializable value object for the SOAP layer holding two Long keys, a description, a nucleotide
 * accession string and four Object arrays of element details. Setters store the given references
 * as they are and getters return them. equals and hashCode compare by content: scalar fields
 * through their own equals and hashCode, arrays element by element. Both methods are synchronized
 * and set a per-instance marker while running, so a call that re-enters the same instance through
 * the Object arrays returns early instead of recursing without end.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

public class AccessionnumberNcbiSOAPVO  implements java.io.Serializable {
    private Long accessionnumberncbiPk;
    private Object[] addedElementdetails;
    private String description;
    private Object[] elementdetails;
    private String nucleotideAccNrNcbi;
    private Long primaryKey;
    private Object[] removedElementdetails;
    private Object[] updatedElementdetails;

    public AccessionnumberNcbiSOAPVO() {
    }

    public Long getAccessionnumberncbiPk() {
        return accessionnumberncbiPk;
    }

    public void setAccessionnumberncbiPk(Long accessionnumberncbiPk) {
        this.accessionnumberncbiPk = accessionnumberncbiPk;
    }

    public Object[] getAddedElementdetails() {
        return addedElementdetails;
    }

    public void setAddedElementdetails(Object[] addedElementdetails) {
        this.addedElementdetails = addedElementdetails;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object[] getElementdetails() {
        return elementdetails;
    }

    public void setElementdetails(Object[] elementdetails) {
        this.elementdetails = elementdetails;
    }

    public String getNucleotideAccNrNcbi() {
        return nucleotideAccNrNcbi;
    }

    public void setNucleotideAccNrNcbi(String nucleotideAccNrNcbi) {
        this.nucleotideAccNrNcbi = nucleotideAccNrNcbi;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Object[] getRemovedElementdetails() {
        return removedElementdetails;
    }

    public void setRemovedElementdetails(Object[] removedElementdetails) {
        this.removedElementdetails = removedElementdetails;
    }

    public Object[] getUpdatedElementdetails() {
        return updatedElementdetails;
    }

    public void setUpdatedElementdetails(Object[] updatedElementdetails) {
        this.updatedElementdetails = updatedElementdetails;
    }

    /**
     * Holds the object currently being compared against while equals runs, and is null otherwise.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof AccessionnumberNcbiSOAPVO)) return false;
        AccessionnumberNcbiSOAPVO other = (AccessionnumberNcbiSOAPVO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during a comparison already in progress answers true only when asked about that
        // same object, which stops the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field must be null on both sides or equal; a null field here against a non-null one
        // there fails both tests, so the result is false. Arrays use Arrays.equals, which compares
        // length and then each element with equals, so {"a","b"} matches {"a","b"} but not
        // {"b","a"}.
        _equals = true && 
            ((this.accessionnumberncbiPk==null && other.getAccessionnumberncbiPk()==null) || 
             (this.accessionnumberncbiPk!=null &&
              this.accessionnumberncbiPk.equals(other.getAccessionnumberncbiPk()))) &&
            ((this.addedElementdetails==null && other.getAddedElementdetails()==null) || 
             (this.addedElementdetails!=null &&
              java.util.Arrays.equals(this.addedElementdetails, other.getAddedElementdetails()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.elementdetails==null && other.getElementdetails()==null) || 
             (this.elementdetails!=null &&
              java.util.Arrays.equals(this.elementdetails, other.getElementdetails()))) &&
            ((this.nucleotideAccNrNcbi==null && other.getNucleotideAccNrNcbi()==null) || 
             (this.nucleotideAccNrNcbi!=null &&
              this.nucleotideAccNrNcbi.equals(other.getNucleotideAccNrNcbi()))) &&
            ((this.primaryKey==null && other.getPrimaryKey()==null) || 
             (this.primaryKey!=null &&
              this.primaryKey.equals(other.getPrimaryKey()))) &&
            ((this.removedElementdetails==null && other.getRemovedElementdetails()==null) || 
             (this.removedElementdetails!=null &&
              java.util.Arrays.equals(this.removedElementdetails, other.getRemovedElementdetails()))) &&
            ((this.updatedElementdetails==null && other.getUpdatedElementdetails()==null) || 
             (this.updatedElementdetails!=null &&
              java.util.Arrays.equals(this.updatedElementdetails, other.getUpdatedElementdetails())));
        // Cleared before returning so the next, unrelated call compares normally; because the
        // method is synchronized, no other thread sees the marker while it is set.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance; a re-entrant call then contributes 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hash of every non-null field, so the order of addition does not
        // matter and overflow just wraps in int arithmetic; with only primaryKey set to 7L the
        // result is 1 + 7 = 8.
        int _hashCode = 1;
        if (getAccessionnumberncbiPk() != null) {
            _hashCode += getAccessionnumberncbiPk().hashCode();
        }
        if (getAddedElementdetails() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAddedElementdetails());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getAddedElementdetails(), i);
                // Null elements and elements that are themselves arrays add nothing, so arrays
                // that differ only in such elements can share a hash. This stays consistent with
                // equals, which only requires equal objects to hash equally.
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
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getElementdetails());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getNucleotideAccNrNcbi() != null) {
            _hashCode += getNucleotideAccNrNcbi().hashCode();
        }
        if (getPrimaryKey() != null) {
            _hashCode += getPrimaryKey().hashCode();
        }
        if (getRemovedElementdetails() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRemovedElementdetails());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getRemovedElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getUpdatedElementdetails() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getUpdatedElementdetails());
                 i++) {
                Object obj = java.lang.reflect.Array.get(getUpdatedElementdetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset so that later calls compute the hash again rather than returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

}
