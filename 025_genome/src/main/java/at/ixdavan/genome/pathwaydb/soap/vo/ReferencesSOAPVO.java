package at.ixdavan.genome.pathwaydb.soap.vo;

/**
 * Serializable bean holding one reference split into a first and second part plus a PMID and PMID
 * query string, each nullable.
 */
public class ReferencesSOAPVO implements java.io.Serializable {
    private String firstPart;

    private String pmid;

    private String pmidQuery;

    private String secondPart;

    public ReferencesSOAPVO() {
    }

    /**
     * Gets the firstPart value for this ReferencesSOAPVO.
     * 
     * @return firstPart
     */
    public String getFirstPart() {
        return firstPart;
    }


    /**
     * Sets the firstPart value for this ReferencesSOAPVO.
     * 
     * @param firstPart
     */
    public void setFirstPart(String firstPart) {
        this.firstPart = firstPart;
    }


    /**
     * Gets the pmid value for this ReferencesSOAPVO.
     * 
     * @return pmid
     */
    public String getPmid() {
        return pmid;
    }


    /**
     * Sets the pmid value for this ReferencesSOAPVO.
     * 
     * @param pmid
     */
    public void setPmid(String pmid) {
        this.pmid = pmid;
    }


    /**
     * Gets the pmidQuery value for this ReferencesSOAPVO.
     * 
     * @return pmidQuery
     */
    public String getPmidQuery() {
        return pmidQuery;
    }


    /**
     * Sets the pmidQuery value for this ReferencesSOAPVO.
     * 
     * @param pmidQuery
     */
    public void setPmidQuery(String pmidQuery) {
        this.pmidQuery = pmidQuery;
    }


    /**
     * Gets the secondPart value for this ReferencesSOAPVO.
     * 
     * @return secondPart
     */
    public String getSecondPart() {
        return secondPart;
    }


    /**
     * Sets the secondPart value for this ReferencesSOAPVO.
     * 
     * @param secondPart
     */
    public void setSecondPart(String secondPart) {
        this.secondPart = secondPart;
    }

    /**
     * Tracks the object under comparison so cyclic references stop recursion.
     */
    private Object __equalsCalc = null;
    /**
     * Equal only when all four strings match exactly, null matching only null; a nested call
     * during a comparison is true only for the same object.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ReferencesSOAPVO)) return false;
        ReferencesSOAPVO other = (ReferencesSOAPVO) obj;
        // Unreachable, as instanceof already rejects null.
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true && 
            ((this.firstPart==null && other.getFirstPart()==null) || 
             (this.firstPart!=null &&
              this.firstPart.equals(other.getFirstPart()))) &&
            ((this.pmid==null && other.getPmid()==null) || 
             (this.pmid!=null &&
              this.pmid.equals(other.getPmid()))) &&
            ((this.pmidQuery==null && other.getPmidQuery()==null) || 
             (this.pmidQuery!=null &&
              this.pmidQuery.equals(other.getPmidQuery()))) &&
            ((this.secondPart==null && other.getSecondPart()==null) || 
             (this.secondPart!=null &&
              this.secondPart.equals(other.getSecondPart())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during hashing; a re-entrant call returns 0.
     */
    private boolean __hashCodeCalc = false;
    /**
     * 1 plus the hash codes of the non-null strings; with all fields null the result is 1.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getFirstPart() != null) {
            _hashCode += getFirstPart().hashCode();
        }
        if (getPmid() != null) {
            _hashCode += getPmid().hashCode();
        }
        if (getPmidQuery() != null) {
            _hashCode += getPmidQuery().hashCode();
        }
        if (getSecondPart() != null) {
            _hashCode += getSecondPart().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }


}
